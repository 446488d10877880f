/*
 * Writing happens entirely in callbacks: generatePDFFromHTML starts the WebView load and returns
 * at once, and the rest runs when the page finishes. print then drives the WebView's print adapter
 * in the order a print job would: onStart, then onLayout, then onWrite from inside the layout
 * callback, and onFinish on every outcome. Every ending path closes the descriptor before it calls
 * the listener. The caller hands the descriptor over and must not close or reuse it. The static
 * holder is the only shared state, so a second call made before the first page finishes replaces
 * the reference to the first WebView.
 */
package android.print;

import android.content.Context;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Writes an HTML page as a PDF into a file descriptor, without the print dialog: a WebView loads
 * the page and its print adapter lays it out on A4 and writes all pages. It sits in package
 * android.print because the layout and write callbacks of PrintDocumentAdapter can only be made
 * from here.
 */
public class PrintHTMLPdf {

    private static final String TAG = "PrintHTMLPdf";

    /** Holds the WebView until its page is written, so it is not collected while it loads. */
    private static WebView webViewHolder;

    public interface OnPDFPrintListenerBoolean {
        void onSuccess(Boolean success);

        void onError(Exception error);
    }

    /**
     * Loads html (file access on, for its file:///android_res/ icon and file:// image) and, once
     * loaded, writes it to descriptor. The listener hears onSuccess(true) after the last page is
     * written and the descriptor closed, or onError.
     */
    public static void generatePDFFromHTML(Context context, final ParcelFileDescriptor descriptor,
                                           String html, final OnPDFPrintListenerBoolean listener) {
        final WebView webView = new WebView(context);
        webView.getSettings().setAllowFileAccess(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                // Cleared once the page has loaded, before the adapter is made, so the holder
                // covers only the loading phase.
                webViewHolder = null;
                try {
                    // An exception while creating the adapter or starting layout lands in the
                    // catch below, which closes the descriptor and reports an error. Failures
                    // reported later come through the layout and write callbacks instead.
                    print(view.createPrintDocumentAdapter("PDF"), descriptor, listener);
                } catch (Exception e) {
                    Log.e(TAG, "PDF could not be written " + e);
                    closeQuietly(descriptor);
                    listener.onError(e);
                }
            }
        });
        webViewHolder = webView;
        webView.loadDataWithBaseURL("file:///android_res/", html, "text/HTML", "UTF-8", null);
    }

    private static void print(final PrintDocumentAdapter adapter, final ParcelFileDescriptor descriptor,
                              final OnPDFPrintListenerBoolean listener) {
        // A4 pages at 600 by 600 dpi with no minimum margins. The Resolution id and label are both
        // "pdf".
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(PrintAttributes.MediaSize.ISO_A4)
                .setResolution(new PrintAttributes.Resolution("pdf", "pdf", 600, 600))
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        // onLayout gets no old attributes and no cancellation signal, and its last argument, the
        // extras bundle, is null.
        adapter.onStart();
        adapter.onLayout(null, attributes, null, new PrintDocumentAdapter.LayoutResultCallback() {
            @Override
            public void onLayoutFinished(PrintDocumentInfo info, boolean changed) {
                // Writing starts only after layout finishes and asks for every page. The fresh
                // CancellationSignal is not kept anywhere, so this code never cancels the write
                // itself.
                adapter.onWrite(new PageRange[]{PageRange.ALL_PAGES}, descriptor, new CancellationSignal(),
                        new PrintDocumentAdapter.WriteResultCallback() {
                            @Override
                            public void onWriteFinished(PageRange[] pages) {
                                // onFinish comes before the descriptor is closed and the listener
                                // is told, here and on every other ending path.
                                adapter.onFinish();
                                closeQuietly(descriptor);
                                listener.onSuccess(true);
                            }

                            @Override
                            public void onWriteFailed(CharSequence error) {
                                adapter.onFinish();
                                closeQuietly(descriptor);
                                listener.onError(new Exception(String.valueOf(error)));
                            }

                            @Override
                            public void onWriteCancelled() {
                                adapter.onFinish();
                                closeQuietly(descriptor);
                                // A cancelled write, like a cancelled layout, is reported as
                                // onSuccess(false) rather than onError, so listeners must check
                                // the Boolean.
                                listener.onSuccess(false);
                            }
                        });
            }

            @Override
            public void onLayoutFailed(CharSequence error) {
                adapter.onFinish();
                closeQuietly(descriptor);
                listener.onError(new Exception(String.valueOf(error)));
            }

            @Override
            public void onLayoutCancelled() {
                adapter.onFinish();
                closeQuietly(descriptor);
                listener.onSuccess(false);
            }
        }, null);
    }

    /**
     * A failed close is only logged, so it never replaces the result the listener is about to
     * receive.
     */
    private static void closeQuietly(ParcelFileDescriptor descriptor) {
        try {
            descriptor.close();
        } catch (Exception e) {
            Log.e(TAG, "descriptor close " + e);
        }
    }
}
