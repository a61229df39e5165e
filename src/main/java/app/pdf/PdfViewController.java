package app.pdf;

import com.github.barteksc.pdfviewer.PDFView;

/**
 * Methods a PDF screen implements to lay out and move its PDFView.
 */
public interface PdfViewController {
    /**
     * setup pdf Layout
     * @param layout PDFView
     */
    void setupLayout(PDFView layout);
    void setScroll(float scroll);
    void setPageNum(int pageNum);
}
