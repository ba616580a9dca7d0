// Stand-in for com.github.barteksc:android-pdf-viewer (OnLoadCompleteListener), which no registry
// here serves: told the page count once the document is open.
package com.github.barteksc.pdfviewer.listener;

public interface OnLoadCompleteListener {
    void loadComplete(int nbPages);
}
