/*
 * Renders HTML in an off-screen WebView and hands the finished page to the print service.
 * doWebViewPrintFileAccess starts the load. onPageFinished then creates the print job from that
 * same view and drops the static reference.
 */
package com.jalrarix.colornotes.printing

import android.content.Context
import android.print.PrintAttributes
import android.print.PrintManager
import android.util.Log
import android.webkit.WebView
import android.webkit.WebViewClient

import com.jalrarix.colornotes.R

/**
 * Prints an HTML page through a WebView and the system PrintManager. The context must be an
 * activity, as PrintManager.print requires.
 */
object PrintTools {

    /**
     * Holds the WebView until its page has gone to the PrintManager, so it is not collected while
     * the page loads.
     */
    private var mWebView: WebView? = null

    /**
     * Loads the page with file access on, so its file:///android_res/ icon and file:// image
     * load, and starts the print job once the page has finished loading.
     */
    fun doWebViewPrintFileAccess(html: String, mContext: Context) {
        // A WebView must be created and used on the main thread, so callers must be on it.
        val webView = WebView(mContext)
        webView.settings.allowFileAccess = true
        webView.webViewClient = object : WebViewClient() {
            override fun onPageFinished(view: WebView, url: String) {
                Log.i("NPCOLOR", "page finished loading $url")
                createWebPrintJob(view, mContext)
                mWebView = null
            }
        }
        mWebView = webView
        webView.loadDataWithBaseURL("file:///android_res/", html, "text/HTML", "UTF-8", null)
    }

    private fun createWebPrintJob(webView: WebView, mContext: Context) {
        // Without a PrintManager the job is skipped without any message.
        val printManager = mContext.getSystemService(Context.PRINT_SERVICE) as? PrintManager ?: return
        val jobName = "${mContext.getString(R.string.app_name)} Document"
        // The adapter is created only after the page has finished, so it prints the loaded
        // content. Default PrintAttributes leave size and margins to the print dialog.
        val printAdapter = webView.createPrintDocumentAdapter(jobName)
        printManager.print(jobName, printAdapter, PrintAttributes.Builder().build())
    }
}
