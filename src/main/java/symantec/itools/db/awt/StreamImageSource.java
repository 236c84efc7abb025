/*
 * Supplies GIF or JPEG bytes from an already-open InputStream to AWT's image pipeline. It extends
 * the internal URLImageSource, where the URL only serves as a base, and overrides getDecoder to
 * read from the stream. The constructor checks the format code, and getDecoder picks the matching
 * decoder.
 */
package symantec.itools.db.awt;

import java.awt.image.ImageProducer;
import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import sun.awt.image.GifImageDecoder;
import sun.awt.image.ImageDecoder;
import sun.awt.image.JPEGImageDecoder;
import sun.awt.image.URLImageSource;

public class StreamImageSource extends URLImageSource implements ImageProducer
{
    
    InputStream stream;
    int type;
    URL base;
    static URL baseUrl;
    
    static
    {
        try
        {
            baseUrl = new URL("file://");
            
        } catch (MalformedURLException e) {}
    }
    
    public StreamImageSource (InputStream is, int type)
    {
        // Reads baseUrl at construction time, so setBaseUrl only affects sources created
        // afterwards.
        this(baseUrl, is, type);
    }
    
    public StreamImageSource (URL base, InputStream is, int type)
    {
        super(base);
        
        // Rejecting other codes up front means getDecoder's default branch is never reached by an
        // instance that finished construction.
        if (type != GIF && type != JPEG)
        {
            throw new IllegalArgumentException("Unsupported image type:"+type);
        }
        
        stream = is;
        this.type = type;
    }
    
    public static void setBaseUrl (URL base)
    {
        baseUrl = base;
    }
    
    public static URL getBaseUrl ()
    {
        return baseUrl;
    }
    
    protected ImageDecoder getDecoder()
    {
        // Wraps the same stream again on every call; the stream itself is never reopened.
        InputStream is = new BufferedInputStream(stream);
        
        switch (type)
        {
            case GIF:
                return new GifImageDecoder(this, is);
            case JPEG:
                return new JPEGImageDecoder(this, is);
            default:
                // Should never get here
                throw new IllegalArgumentException("Unsupported image type:"+type);
        }
    }
    
    public static final int GIF = 0;
    public static final int JPEG = 1;
}
