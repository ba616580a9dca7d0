/*
 * Builds a PDF from bitmaps, placing one bitmap on each 612x792-point page. Each incoming bitmap
 * is rotated and scaled so its longer side is 900 pixels, then held as currentBitmap. It is drawn
 * into the PdfDocument only when the next addPage arrives or when saveToFile runs, so the latest
 * bitmap stays pending until one of those happens. setBitmap swaps the pending bitmap without
 * adding a page. saveToFile writes the document to a file and closes it, and the document is never
 * recreated afterwards.
 */
package app.pdf;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.pdf.PdfDocument;

import app.util.ThumbnailHelper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import logging.Logger;

public class PdfCreator {

  private static final String TAG = "b";
  private Bitmap currentBitmap = null;
  private boolean closed = false;
  /**
   * Starts at 1 and goes up by one for each bitmap accepted by addPage, so pageCount - 1 is the
   * number of bitmaps added. writePage derives the PDF page number from it.
   */
  private int pageCount = 1;
  private PdfDocument document = new PdfDocument();

  public PdfCreator() {
    closed = false;
  }
  
  private void writePage(final Bitmap bitmap) {
    // transformation
    final float resW = 468F;
    final float bitmapHeight = bitmap.getHeight();
    final float bitmapWidth = bitmap.getWidth();
    // Fits the whole bitmap inside the 72-point margins of the page.
    float kBitmapResW = Math.min(resW / bitmapWidth, 648F / bitmapHeight);
    // 468 and 648 are 612 and 792 minus 72 on each side. Example: a 900x600 bitmap gives
    // min(468/900, 648/600) = 0.52, so it is drawn 468x312 points with its corner at (72, 72).
    Matrix matrixBmp = new Matrix();
    matrixBmp.postTranslate(72, 72);
    // preScale is applied before the earlier postTranslate when points are mapped, so the bitmap
    // is scaled first and then shifted by the unscaled 72-point margin.
    matrixBmp.preScale(kBitmapResW, kBitmapResW);
    // FILTER_BITMAP_FLAG smooths the bitmap when it is scaled for drawing.
    Paint p = new Paint(Paint.FILTER_BITMAP_FLAG);
    // The page number is pageCount - 1 because addPage raises pageCount after deferring the
    // bitmap. The second addPage writes the first bitmap while pageCount is 2, giving page 1, and
    // saveToFile writes the last bitmap with the final count.
    PdfDocument.PageInfo.Builder builder = new PdfDocument.PageInfo.Builder(
            (int) 612F,
            (int) 792F,
            pageCount > 1 ? pageCount - 1 : 1);

    PdfDocument.Page currentPage = document.startPage(builder.create());
    currentPage.getCanvas().setDensity(72);
    currentPage.getCanvas().drawBitmap(bitmap, matrixBmp, p);
    // Each writePage call starts and finishes exactly one page, so pages never overlap.
    document.finishPage(currentPage);
  }

  private void closeDocument() {
    closed = true;
    document.close();
  }

  private static Bitmap rotateAndScale(
          final Bitmap bitmap, final int rotation) {
    Matrix mx = new Matrix();
    mx.postRotate(-rotation);
    final float bitmapHeight = bitmap.getHeight();
    final float bitmapWidth = bitmap.getWidth();
    // When isQuarterTurn is true, width and height are swapped so the 900-pixel cap applies to the
    // size the image will have after rotation.
    final boolean quarterTurn = ThumbnailHelper.isQuarterTurn(rotation);
    float bw = bitmapWidth;
    float bh = bitmapHeight;
    if (quarterTurn) {
      bw = bitmapHeight;
      bh = bitmapWidth;
    }
    float imageWidth;
    float imageHeight;
    // The longer side becomes 900 and the other keeps the aspect ratio. Example: 1200x1600 without
    // a quarter turn gives 675x900. With a quarter turn, bw=1600 and bh=1200, so imageWidth is 900
    // and imageHeight is 675.
    if (bh > bw) {
      imageHeight = 900;
      imageWidth = 900 * bw / bh;
    } else {
      imageWidth = 900;
      imageHeight = 900 * bh / bw;
    }
    Logger.forTag(TAG).debug("imageWidth "
                    + imageWidth
                    + " imageHeight "
                    + imageHeight);
    // For a quarter turn the scale target is passed as (imageHeight, imageWidth), the unrotated
    // orientation. In the example the image is scaled to 675x900 and becomes 900x675 once mx
    // rotates it.
    if (quarterTurn) {
      Bitmap oversized = Bitmap.createScaledBitmap(
              bitmap,
              (int) imageHeight,
              (int) imageWidth,
              true);
      Bitmap resizedBitmap = Bitmap.createBitmap(
              oversized,
              0,
              0,
              oversized.getWidth(),
              oversized.getHeight(),
              mx,
              true);
      return resizedBitmap;
    } else {
      Bitmap oversized = Bitmap.createScaledBitmap(
              bitmap,
              (int) imageWidth,
              (int) imageHeight,
              true);
      Bitmap resizedBitmap = Bitmap.createBitmap(
              oversized,
              0,
              0,
              oversized.getWidth(),
              oversized.getHeight(),
              mx,
              true);
      return resizedBitmap;
    }
  }

  private boolean writeFile(final File file) {
    try (FileOutputStream out = new FileOutputStream(file)) {
      document.writeTo(out);
      out.flush();
      return true;
    } catch (FileNotFoundException e) {
      Logger.forTag(TAG).error("File not found", e);
    } catch (IOException e) {
      Logger.forTag(TAG).error("IO error", e);
    }
    return false;
  }

  public void addPage(final Bitmap bitmap, final int rotation) {
    // A null bitmap keeps currentBitmap pending and leaves pageCount unchanged.
    if (bitmap == null) {
      return;
    }
    // The previous pending bitmap becomes a page only at this point, and it is recycled only after
    // writePage has drawn it and finished that page.
    if (currentBitmap != null) {
      writePage(currentBitmap);
    }
    if (currentBitmap != null) {
      currentBitmap.recycle();
    }
    // pageCount goes up only for a non-null bitmap, keeping it in step with the deferred write
    // above.
    currentBitmap = rotateAndScale(bitmap, rotation);
    pageCount++;
  }

  public Bitmap getCurrentBitmap() {
    return currentBitmap;
  }

  public int getPageCount() {
    // Subtracts the initial 1, giving the number of bitmaps accepted by addPage, including the one
    // still pending.
    return pageCount - 1;
  }

  public boolean isClosed() {
    return closed;
  }

  /**
   * Returns false when the file could not be written.
   */
  public boolean saveToFile(File file) {
    // Writes the pending bitmap as the final page. If no bitmap was ever added, the document has
    // no pages.
    if (currentBitmap != null) {
      writePage(currentBitmap);
    }
    final boolean written = writeFile(file);
    // The logged size is read back from disk even when writing failed, and a missing file reports
    // length 0.
    long length = file.length();
    // length / 1024 is long division, so the fraction is dropped before the float conversion: 1536
    // bytes logs 1.00 Kb.
    final float kb = length / 1024;
    final String fileSizeStr;
    // Above 1024 Kb the size is shown in Mb, so 3072 Kb prints 3.00 Mb.
    if (kb > 1024) {
      fileSizeStr = String.format("%.2f Mb", kb / 1024);
    } else {
      fileSizeStr = String.format("%.2f Kb", kb);
    }
    Logger.forTag(TAG).debug("file created " + fileSizeStr);
    // The document is closed whether or not writing succeeded.
    closeDocument();
    return written;
  }

  /**
   * Replaces the pending bitmap without writing a page or changing pageCount. Unlike addPage, it
   * does not filter out a null originalBitmap, which goes on to rotateAndScale.
   */
  public void setBitmap(final Bitmap originalBitmap, final int rotation) {
    if (currentBitmap != null) {
      currentBitmap.recycle();
    }
    currentBitmap = rotateAndScale(originalBitmap, rotation);
  }

}
