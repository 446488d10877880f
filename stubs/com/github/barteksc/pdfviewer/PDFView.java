/*
 * Stand-in for AndroidPdfViewer's PDFView (com.github.barteksc:android-pdf-viewer), a renderer
 * that no registry reachable here serves. A plain view that draws nothing: load() opens the PDF
 * with PDFBox on a background thread to check its password and count its pages, then reports on
 * the main thread, as the real view does: onLoad with the page count, or onError with
 * PdfPasswordException when the password is missing or wrong, or with the reading error.
 * jumpTo moves the current page and tells onPageChange.
 */
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.shockwave.pdfium.PdfPasswordException;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.encryption.InvalidPasswordException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PDFView extends RelativeLayout {
    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "pdf-decoding");
        t.setDaemon(true);
        return t;
    });
    private final Handler main = new Handler(Looper.getMainLooper());
    private int pageCount;
    private int currentPage;
    private OnPageChangeListener onPageChangeListener;

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromUri(Uri uri) {
        return new Configurator(uri);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public void jumpTo(int page) {
        if (pageCount == 0) {
            return;
        }
        currentPage = Math.max(0, Math.min(page, pageCount - 1));
        if (onPageChangeListener != null) {
            onPageChangeListener.onPageChanged(currentPage, pageCount);
        }
    }

    public class Configurator {
        private final Uri uri;
        private String password;
        private int defaultPage;
        private OnLoadCompleteListener onLoad;
        private OnErrorListener onError;
        private OnPageChangeListener onPageChange;

        private Configurator(Uri uri) {
            this.uri = uri;
        }

        public Configurator password(String password) {
            this.password = password;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoad) {
            this.onLoad = onLoad;
            return this;
        }

        public Configurator onError(OnErrorListener onError) {
            this.onError = onError;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener onPageChange) {
            this.onPageChange = onPageChange;
            return this;
        }

        public void load() {
            pageCount = 0;
            currentPage = 0;
            onPageChangeListener = onPageChange;
            Context context = getContext();
            DECODER.execute(() -> {
                int pages;
                try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                    if (in == null) {
                        throw new IOException("Cannot open " + uri);
                    }
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Reads the whole file into memory and opens it with PDFBox instead of Pdfium,
                    // which AndroidPdfViewer uses; nothing is rendered, and only the page count is
                    // kept.
                    in.transferTo(bytes);
                    try (PDDocument document = Loader.loadPDF(bytes.toByteArray(),
                            password == null ? "" : password)) {
                        pages = document.getNumberOfPages();
                    }
                } catch (InvalidPasswordException e) {
                    report(new PdfPasswordException("Password required or incorrect password."));
                    return;
                } catch (Exception e) {
                    report(e);
                    return;
                }
                main.post(() -> {
                    pageCount = pages;
                    if (onLoad != null) {
                        onLoad.loadComplete(pages);
                    }
                    jumpTo(defaultPage);
                });
            });
        }

        private void report(Throwable t) {
            main.post(() -> {
                // With no onError listener the error is dropped silently; AndroidPdfViewer logs it
                // instead.
                if (onError != null) {
                    onError.onError(t);
                }
            });
        }
    }
}
