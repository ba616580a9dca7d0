// Stand-in for com.github.barteksc:android-pdf-viewer (ScrollHandle), which no registry here
// serves: a handle beside the pages that is told the page shown.
package com.github.barteksc.pdfviewer.scroll;

public interface ScrollHandle {
    void setPageNum(int pageNum);
}
