// Stand-in for com.github.barteksc:android-pdf-viewer (OnPageChangeListener), which no registry
// here serves: told the page shown (from 0) and the document's page count.
package com.github.barteksc.pdfviewer.listener;

public interface OnPageChangeListener {
    void onPageChanged(int page, int pageCount);
}
