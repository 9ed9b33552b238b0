package app.support.errors;

/** An image (such as a payment QR code) that could not be shown. */
public class ImageLoadException extends Exception {

    public ImageLoadException(String message) {
        super(message);
    }
}
