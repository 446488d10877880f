/* Stand-in for AndroidPdfViewer's OnLoadCompleteListener (see PDFView.java). */
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
