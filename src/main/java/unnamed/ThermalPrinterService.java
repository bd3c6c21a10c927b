/*
 * Turns packed 1-bit rows into a black-and-white bitmap and describes a roll-paper media size
 * whose height keeps the image's aspect ratio. It then starts a print job with a new instance as
 * the adapter. The print framework afterwards calls onLayout, which stores the chosen attributes
 * and reports one page, and onWrite, which draws the bitmap across the page width into a PDF and
 * writes it to the destination. onWrite builds its document from the attributes that onLayout
 * stored, so a layout must come first.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.pdf.PdfDocument;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.ParcelFileDescriptor;
import android.print.PageRange;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintDocumentInfo;
import android.print.PrintManager;
import android.print.pdf.PrintedPdfDocument;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Prints a 1-bit raster image through Android's print system, as one page as wide as the paper,
 * with the image scaled to the page's width. Each instance is the document adapter of one job.
 */
public final class ThermalPrinterService extends PrintDocumentAdapter {
    static final String JOB_NAME = "Thermal print";
    /**
     * MediaSize takes thousandths of an inch, so this is about 39.37 per millimetre.
     */
    private static final double MILS_PER_MM = 1000 / 25.4;
    private final Context context;
    final Bitmap bitmap;
    private PrintAttributes attributes;

    private ThermalPrinterService(Context context, Bitmap bitmap) {
        this.context = context;
        this.bitmap = bitmap;
    }

    /**
     * Rows are width bits long, padded to whole bytes, most significant bit first; a set bit is
     * black and a clear one white.
     */
    public static void print(Activity activity, int width, int height, byte[] bits, int paperMm) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        // Example: a width of 10 gives (10 + 7) / 8 = 2 bytes per row, and the last 6 bits of each
        // row are ignored.
        int rowBytes = (width + 7) / 8;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                // Example: for x = 10 this reads byte 1 of the row with mask 0x80 >> 2 = 0x20.
                boolean black = (bits[y * rowBytes + x / 8] & (0x80 >> (x % 8))) != 0;
                bitmap.setPixel(x, y, black ? Color.BLACK : Color.WHITE);
            }
        }
        // Example: 58 mm gives round(58 * 39.37) = 2283 mils.
        int widthMils = (int) Math.round(paperMm * MILS_PER_MM);
        // Example: a 384 by 200 image on 2283 mils gives round(2283 * 200 / 384) = 1189 mils of
        // height.
        int heightMils = (int) Math.round((double) widthMils * height / width);
        PrintAttributes.MediaSize media = new PrintAttributes.MediaSize("thermal_" + paperMm + "mm", paperMm + " mm roll", widthMils, heightMils);
        PrintAttributes attributes = new PrintAttributes.Builder()
                .setMediaSize(media)
                .setColorMode(PrintAttributes.COLOR_MODE_MONOCHROME)
                .setMinMargins(PrintAttributes.Margins.NO_MARGINS)
                .build();
        PrintManager manager = (PrintManager) activity.getSystemService(Context.PRINT_SERVICE);
        manager.print(JOB_NAME, new ThermalPrinterService(activity, bitmap), attributes);
    }

    @Override
    public void onLayout(PrintAttributes oldAttributes, PrintAttributes newAttributes, CancellationSignal cancellationSignal, LayoutResultCallback callback, Bundle extras) {
        // A cancelled layout leaves the stored attributes as they were.
        if (cancellationSignal.isCanceled()) {
            callback.onLayoutCancelled();
            return;
        }
        attributes = newAttributes;
        PrintDocumentInfo info = new PrintDocumentInfo.Builder("thermal.pdf")
                .setContentType(PrintDocumentInfo.CONTENT_TYPE_PHOTO)
                .setPageCount(1)
                .build();
        // The second argument is true when the attributes differ from the previous ones, which
        // tells the framework the content changed.
        callback.onLayoutFinished(info, !newAttributes.equals(oldAttributes));
    }

    @Override
    public void onWrite(PageRange[] pages, ParcelFileDescriptor destination, CancellationSignal cancellationSignal, WriteResultCallback callback) {
        PrintedPdfDocument document = new PrintedPdfDocument(context, attributes);
        try {
            PdfDocument.Page page = document.startPage(0);
            Canvas canvas = page.getCanvas();
            int pageWidth = canvas.getWidth();
            // A null source draws the whole bitmap. The height keeps the aspect ratio with integer
            // division: for a page 200 wide, a 384 by 200 bitmap gets 200 * 200 / 384 = 104.
            canvas.drawBitmap(bitmap, null, new Rect(0, 0, pageWidth, pageWidth * bitmap.getHeight() / bitmap.getWidth()), null);
            document.finishPage(page);
            try (FileOutputStream out = new FileOutputStream(destination.getFileDescriptor())) {
                document.writeTo(out);
            }
            // ALL_PAGES is reported because the document has exactly one page.
            callback.onWriteFinished(new PageRange[]{PageRange.ALL_PAGES});
        } catch (IOException e) {
            callback.onWriteFailed(e.getMessage());
        } finally {
            // The document is closed on success and on failure alike.
            document.close();
        }
    }
}
