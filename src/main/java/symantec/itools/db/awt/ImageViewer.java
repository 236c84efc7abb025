/*
 * Canvas that shows a JPEG or GIF picture, either downloaded from a URL or supplied as a stream by
 * a data binding. Downloaded bytes are kept in coreImage, checked for a "GIF" header and decoded
 * through StreamImageSource and the AWT toolkit. Bound data arrives through setData, with the type
 * read from the binder. Binding properties are delegated to a ProjectionBeanHelper, which
 * fetchImage(String) also notifies with each downloaded stream.
 */
package symantec.itools.db.awt;

import java.applet.Applet;
import java.awt.Canvas;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.sql.SQLException;

import symantec.itools.db.pro.ProjBinder;
import symantec.itools.db.pro.RelationView;

public class ImageViewer extends Canvas implements ProjectionBean{
	Image image;
	/**
	 * Format passed to StreamImageSource; reset to JPEG at the start of every URL fetch.
	 */
	int  imageType = StreamImageSource.JPEG;
	private InputStream m_ScreenInputStream, m_BinderInputStream;
	private boolean m_displayWhileLoading = false;
    private boolean m_BinderDetermines = true;
    private boolean isLoaded = false;
    private byte[] coreImage;
    private ProjectionBeanHelper m_Helper;
    private final String INVALID_IMAGE_DATA = "There is not a valid image data";
	
	public ImageViewer() {
		m_Helper =new ProjectionBeanHelper(this);
	}
	public ImageViewer(URL base) {
		this();
		setBaseUrl(base);
	}

	/**
	 * Static, so the base URL set here or by addNotify is not limited to this viewer.
	 */
	public static void setBaseUrl(URL base) {
		StreamImageSource.setBaseUrl(base);
	}

    public void addNotify() {
        super.addNotify();
        
        Component parent = null;
        Applet app = null;
        parent = getParent();

        // Climbs the container chain until it reaches an Applet or the top-level container; only
        // an enclosing Applet supplies its code base as the image base URL.
        while (parent != null && parent.getParent() != null && !(parent instanceof Applet))
             parent = parent.getParent();
         
        if (parent instanceof Applet) {
             app = (Applet)parent;
             StreamImageSource.setBaseUrl(app.getCodeBase());
        }
    } 

    public int getImageType() {
		return imageType;
	}
	
	public boolean isLoaded() {
		return isLoaded;
	}
	
	public ByteArrayInputStream fetchImage(String s) throws MalformedURLException {
		isLoaded = false;
		imageType = StreamImageSource.JPEG;
		URL url =  new URL(s);
		ByteArrayInputStream img = fetchImage(url); 
	    m_Helper.notifyInputChanged(img);
	    // The helper may have read the stream, so it is rewound to its first byte before being
	    // returned.
	    img.reset();
	    return img;
	}

	public ByteArrayInputStream fetchHTTP(URL url) throws MalformedURLException {
		// Reads the whole response into coreImage one byte at a time; any exception is rethrown as
		// MalformedURLException with the cause's message.
		try (InputStream is = url.openStream()) {
		BufferedInputStream bis = new BufferedInputStream(is);
		ByteArrayOutputStream bos = new ByteArrayOutputStream();

		int b;
        while ((b = bis.read()) != -1)
            bos.write(b);
			
		coreImage = bos.toByteArray();	
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new MalformedURLException(ex.getMessage());
		}
		
		isLoaded = true;
		
		return new ByteArrayInputStream(coreImage);
	}
	
	public ByteArrayInputStream fetchImage(URL url) throws MalformedURLException {
		byte[] buf = new byte[3];
		isLoaded = false;
		imageType = StreamImageSource.JPEG;
		url.toExternalForm();

		ByteArrayInputStream bis = fetchHTTP(url);
		
		// The first three bytes decide the format: "GIF" selects GIF and anything else stays JPEG.
		if (coreImage.length < 3)
			throw new MalformedURLException(INVALID_IMAGE_DATA);
		System.arraycopy(coreImage, 0, buf, 0, 3);
		String type = new String(buf, 0);
		if (type.equals("GIF"))
			imageType = StreamImageSource.GIF;
		
        buildImage(bis, imageType);
        repaint();
        // Rewinds bis so the caller reads from the first byte whatever the decoder consumed.
        bis.reset();
        
        return bis;
	}
	
	public void setDisplayOption(boolean dOption) {
		if (dOption) 
			m_displayWhileLoading = true;
		else
			m_displayWhileLoading = false;
	}
	
	public void setImageType(int type) {
		imageType = type;
	}
	
	public void clearImage() {
		image = null;
		m_ScreenInputStream = null;
		repaint();
	}

	private void buildImage(InputStream img, int imageType) throws MalformedURLException {
		try {
			Toolkit tk = getToolkit();
			StreamImageSource sis = new StreamImageSource(img, imageType);
			image = tk.createImage(sis);
			// Unless display-while-loading is on, loadImage blocks until the MediaTracker has
			// finished loading the image.
			if (!m_displayWhileLoading)
				loadImage(image);
		} catch (Exception e) {
			e.printStackTrace();
			throw new MalformedURLException(e.getMessage());
		}
	}

	private void loadImage(Image image) {
		if (image != null) {
			try {
				MediaTracker mtracker = new MediaTracker(this);
				mtracker.addImage(image, 0);
				// An interrupt just ends the wait, and the image may then be only partly loaded.
				mtracker.waitForID(0);
		  	} catch (InterruptedException e) {
		  	}
		}
	}
      
	public void paint(Graphics g) {
	
		try {
			if (image != null)
				g.drawImage(image, 0, 0, this);
			else
				g.clearRect(0, 0, size().width, size().height);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void setBinding(RelationView relView, String projection) {
		m_Helper.setBinding(relView, projection);
	}

	public String getProjection() {
		return m_Helper.getProjection();
	}

	public void setProjection(String projection) {
		m_Helper.setProjection(projection);
    }

	public RelationView getRelationView() {
		return m_Helper.getRelationView();
	}

	public void setRelationView(RelationView value) {
		m_Helper.setRelationView(value);
	}

	public String getTreatBlankAs() {
		return m_Helper.getTreatBlankAsString();
	}

	public void setTreatBlankAs(String value) {
		m_Helper.setTreatBlankAsString(value);
    }

	public boolean getDynamicUpdate() {
		return m_Helper.getDynamicUpdate();
	}

	public void setDynamicUpdate(boolean value) {
		m_Helper.setDynamicUpdate(value);
	}

    public void setReadOnly(boolean value) {
		// This property is ignored.
	}

	public Object getData() {
		// getData() not valid for ImageViewer.
		return null;
	}

	public void setData(Object value) {

		// This local shadows the imageType field, so getImageType does not reflect bound data.
		int imageType = StreamImageSource.JPEG;
		
		image = null;
		// The bound value must be an InputStream; other types fail the cast.
		m_BinderInputStream = (InputStream) value;
		ProjBinder binder = m_Helper.getBinder();

		try {
		// The binder reports the format as a byte: 'G' means GIF and any other value means JPEG.
		// If the call fails, the error goes to the helper and the viewer repaints empty, since
		// image was already cleared.
		byte type = binder.getByte();	
		if (type == 'G')
			imageType = StreamImageSource.GIF;
		
		} catch (SQLException e) {
			m_Helper.raiseException(new SQLException(INVALID_IMAGE_DATA));
			repaint();
			return;
		}
		
		m_ScreenInputStream = m_BinderInputStream;
		
        if (m_ScreenInputStream != null) {
		    try {
            buildImage(m_ScreenInputStream, imageType);
            } catch (MalformedURLException e) {
            	m_Helper.raiseException(e);
            }
        }
		
		repaint();
	}

	public boolean isTextBased() {
		return false;
	}

	public int getScale() {
		return 0;
	}

    public void registerListeners() {
		// No listeners are needed.
    }
    
}
