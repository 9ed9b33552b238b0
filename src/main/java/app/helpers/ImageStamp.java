/*
 * Burns the current date and the device's best known coordinates into a copy of an image file,
 * either left-aligned near the bottom or centred horizontally, and writes the copy to an output
 * path as a JPEG at quality 100. Both methods decode the source, paint it onto a new mutable
 * ARGB_8888 bitmap of the same size, draw white background boxes and then blue text over them, and
 * compress the copy. Failures are swallowed, so callers get null when the source can't be decoded
 * and otherwise the drawn bitmap, even if saving failed.
 */
package app.helpers;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.location.Location;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ImageStamp
{
    public ImageStamp()
    {
    }

    public static Bitmap addLocationStamp(Context context, File file, String outputPath)
    {
        Bitmap bitmap = null;
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            // decodeFile returns null when the file can't be decoded; the getWidth call that
            // follows then throws, the catch-all swallows it and the method returns null.
            Bitmap source = BitmapFactory.decodeFile(file.getAbsolutePath());
            // Canvas needs a mutable bitmap, so a blank one of the source's size is made here and
            // the source is painted onto it below.
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            // The stamped time is the device clock at the moment of this call.
            String dateText = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en_US"))).format(Calendar.getInstance().getTime());
            Location location = AppUtils.getBestLocation(context);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(source, 0.0F, 0.0F, null);
            // With no location the copy of the source is still saved and returned, without the
            // stamp.
            if(location != null)
            {
                String locationText = "Location: " + location.getLatitude() + ",  " + location.getLongitude();
                Paint.FontMetrics metrics = new Paint.FontMetrics();
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(25F);
                paint.getFontMetrics(metrics);
                // Example for a 1000-pixel-high image: the date box spans y 885 to 925 plus
                // metrics.bottom, and x 75 to the date text width plus 85. The text starts at x 80
                // with its baseline at 920, which leaves a 5-pixel margin on the left.
                float left = 75;
                float top = 35F + (source.getHeight() - 150F);
                float right = paint.measureText(dateText) + 80F;
                float padding = 5;
                canvas.drawRect(left, top, right + padding, source.getHeight() - 80F + metrics.bottom + padding, paint);
                // For the same 1000-pixel height, the location box spans y 915 to 955 plus
                // metrics.bottom around a baseline at 950, so it overlaps the date box and the two
                // read as one band.
                canvas.drawRect(left, source.getHeight() - 100F + 15F, paint.measureText(locationText) + 80F + padding, source.getHeight() - 50F + metrics.bottom + padding, paint);
                paint.setTextSize(25F);
                // The boxes are filled before the colour switches to blue, so the text lands on
                // top of the white; drawing in the other order would cover the text.
                paint.setColor(Color.BLUE);
                canvas.drawText(dateText, 80F, source.getHeight() - 80F, paint);
                canvas.drawText(locationText, 80F, source.getHeight() - 50F, paint);
            }
            try
            {
                // The stream is opened on outputPath as given. A missing parent directory raises
                // FileNotFoundException, which is printed, and the unsaved bitmap is still
                // returned.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(new File(outputPath)));
            }
            catch(FileNotFoundException e)
            {
                e.printStackTrace();
            }
        }
        catch(Exception e) { }
        // Null only when decoding or createBitmap failed. A failure after createBitmap, such as in
        // the location lookup, returns the bitmap as drawn so far, which may still be blank.
        return bitmap;
    }

    /**
     * Same flow as addLocationStamp, but each text line is centred across the image width. A
     * location line wider than the image is drawn from the left edge and split onto two lines.
     */
    public static Bitmap addCenteredLocationStamp(Context context, File file, String outputPath)
    {
        Bitmap bitmap = null;
        try
        {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.ARGB_8888;
            Bitmap source = BitmapFactory.decodeFile(file.getAbsolutePath());
            bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
            String dateText = (new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", new Locale("en_US"))).format(Calendar.getInstance().getTime());
            Location location = AppUtils.getBestLocation(context);
            Canvas canvas = new Canvas(bitmap);
            canvas.drawBitmap(source, 0.0F, 0.0F, null);
            if(location != null)
            {
                String locationText = "Location: " + location.getLatitude() + ",  " + location.getLongitude();
                Paint.FontMetrics metrics = new Paint.FontMetrics();
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                paint.setStyle(Paint.Style.FILL);
                paint.setTextSize(25F);
                paint.getFontMetrics(metrics);
                // Example: width 720 and location text 400 pixels wide give a space of 320 and x
                // 160. Text 800 pixels wide gives a negative space, so x becomes 0.
                float locationSpace = source.getWidth() - paint.measureText(locationText);
                float locationX = locationSpace > 0.0F ? locationSpace / 2.0F : 0.0F;
                float dateSpace = source.getWidth() - paint.measureText(dateText);
                float dateX = dateSpace > 0.0F ? dateSpace / 2.0F : 0.0F;
                float padding = 5;
                // Box and text both start at dateX plus padding, so the date sits 5 pixels right
                // of true centre.
                float dateLeft = dateX + padding;
                canvas.drawRect(dateLeft, source.getHeight() - 150F + 35F, dateX + paint.measureText(dateText) + padding, source.getHeight() - 80F + metrics.bottom + padding, paint);
                // A space of exactly 0, where the text fills the width, also takes the split path.
                if(locationX > 0.0F)
                {
                    canvas.drawRect(locationX + padding, source.getHeight() - 100F + 15F, locationX + paint.measureText(locationText) + padding, source.getHeight() - 50F + metrics.bottom + padding, paint);
                } else
                {
                    // Location text is split over two lines, so the background reaches further down
                    canvas.drawRect(locationX + padding, source.getHeight() - 100F + 15F, locationX + paint.measureText(locationText) + padding, source.getHeight() - 20F + metrics.bottom + padding, paint);
                }
                paint.setTextSize(25F);
                paint.setColor(Color.BLUE);
                canvas.drawText(dateText, dateLeft, source.getHeight() - 80F, paint);
                if(locationX > 0.0F)
                {
                    canvas.drawText(locationText, locationX + padding, source.getHeight() - 50F, paint);
                } else
                {
                    String latitudeText = "Location: " + location.getLatitude() + ",  ";
                    String longitudeText = String.valueOf(location.getLongitude());
                    float textX = locationX + padding;
                    canvas.drawText(latitudeText, textX, source.getHeight() - 50F, paint);
                    canvas.drawText(longitudeText, textX, source.getHeight() - 20F, paint);
                }
            }
            try
            {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, new FileOutputStream(new File(outputPath)));
            }
            catch(FileNotFoundException e)
            {
                e.printStackTrace();
            }
        }
        catch(Exception e) { }
        return bitmap;
    }
}
