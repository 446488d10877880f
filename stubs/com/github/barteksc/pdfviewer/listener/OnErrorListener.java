/* Stand-in for AndroidPdfViewer's OnErrorListener (see PDFView.java). */
package com.github.barteksc.pdfviewer.listener;

public interface OnErrorListener {
    void onError(Throwable t);
}
