package fenralix;

import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.AffineTransformOp;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

/**
 * Keeps one logo in three forms: customLogo as loaded, customLogoEdit fitted to the display for
 * writing, and customLogoHomeScreen as the preview. customLogoEdit may be the same object as
 * customLogo.
 */
public class Logo
{
	private static final boolean DEBUG = false;
	
	/**
	 * Most pixel bytes sent in one packet. A 128-pixel line at 2 bytes a pixel is 256 bytes, so it
	 * goes in four packets of 80, 80, 80 and 16.
	 */
	public static final int IMAGE_BYTES_PR_TRANSFERE = 80;
	
	/* Pixel geometry of the handset display */
	public static final int logoMaxHeight = 60;
	public static final int logoMaxWidth = 128;
    
    
    /**
     * Shared by all instances. When it is null, the chooser starts in the working directory.
     */
    public static String logoFileDir = null;
    
    /* Holds the customer edit last set image. Both for view and edit. The difference in when we zoom in on the image. Then it is updated. */
    public BufferedImage customLogoHomeScreen = null;
    public BufferedImage customLogo = null;
    public BufferedImage customLogoEdit = null;
    
    /**
     *  Initialize customLogos with a new customLogo that is of logoMaxHeight and logoMaxWidth
     */
    public void initCustomLogo(){
    	// A new BufferedImage starts with every pixel zero, so this is an all-black logo.
    	customLogo = new BufferedImage(logoMaxWidth, logoMaxHeight, BufferedImage.TYPE_INT_BGR);
    	// Same object, not a copy, so drawing into one changes the other.
    	customLogoEdit = customLogo;
    }
  	
    /**
     * clearCustomLogo: Clear logo
     */
    public void clearCustomLogo(){
    	customLogo = null;
    	customLogoEdit = null;
    }
    
    /**
     * loadLogoFromFile: Load logo from file . If no file is specified a dialog is presented.  
     * 
     * @param file File to load, or null to choose one
     */
    public void loadLogoFromFile(File file)
    {
        /* Get file via dialg if not provided */
    	if( file == null ){
	    	 // "all" is not a format; it keeps the chooser's all-files filter.
	    	 String[] fileExtensions = {"gif","png","jpg", "bmp", "all"}; //#GUIString#
	    	 file = MessageDialog.fileOpenChooser(fileExtensions, logoFileDir );
	    	 // Only a chosen file moves the remembered directory; a cancel keeps it.
	    	 if( file != null ) logoFileDir = file.getParent();
    	}
    	
    	// A cancelled dialog leaves both images as they were.
    	if (file == null ) return;
    	
    	/* Read supported file formats. */
    	String fileExt = PanePage.getFileExtension(file);
    	
    	// The extension is lowercased by getFileExtension and must match the name of an installed
    	// ImageIO reader. A name without a dot gives "" and is refused.
    	String[] formatNames = javax.imageio.ImageIO.getReaderFormatNames();
    	boolean extensionSupported = false;
    	for( int ff=0; ff<formatNames.length; ff++ )
    	{
    		if( StrFct.strcmp(fileExt, formatNames[ff]) ){
    			extensionSupported = true;
    			break;
    		}
    	}
    	
    	
    	if (!extensionSupported)
        {
            MessageDialog.error(ErrorCode.LogoError.FILE_READ, "Unable to read file.\nSupported file formats are: jpg, png, gif, bmp and wbmp."); //#GUIString#
            return;
        }
    	
    	/* File read, correct file extension: handle file */
    	try
		{
			// ImageIO.read gives null rather than throwing when no reader can decode the content.
			// A file with a known extension can therefore still leave customLogo, and then
			// customLogoEdit, null.
			customLogo = javax.imageio.ImageIO.read(file);
		}
		catch (IOException e)
		{	
			System.out.print(e);
			MessageDialog.error(ErrorCode.LogoError.FILE_READ, "Unable to read file."); //#GUIString#
			return;
		}
    	
    	/* Update edited image */
    	customLogoEdit = customLogo;
    }
    
    /**
     * Rebuilds the preview from the blank screen each time, so no earlier logo remains, and puts
     * the logo at (1, 50). setRGB throws for pixels outside the blank screen, so customLogoEdit
     * must fit within it from that offset.
     */
    public void updateCustomLogoHomeScreen(){
    	
    	int xLogoStart = 1;
    	int yLogoStart = 50;
    	/* Read the empty home screen*/
    	try {
			customLogoHomeScreen = javax.imageio.ImageIO.read(this.getClass().getResource("/icons/home_screen_blank.png"));
		} catch (IOException e) {
			System.out.println(e);
		}
    	/* Insert the logo to the empty home screen*/
    	if (customLogoEdit != null && customLogoHomeScreen != null){
	    	for (int x = 0; x < customLogoEdit.getWidth(); x++)
	        {
	            for (int y = 0; y < customLogoEdit.getHeight(); y++)
	            {
	            	customLogoHomeScreen.setRGB(x+xLogoStart, y+yLogoStart, customLogoEdit.getRGB(x, y));
	            }
	        }
    	}
    }
    
    /**
	 * Stretch the image to the required size. Both horizontal and vertical. Used when not keeping the aspect ratio when reducing size of the "customLogo" to "customLogoEdit"
	 * 
	 * parameter 	- BufferedImage inputImage The image to resize
	 * 				  int width - The new width
	 * 				  int height - The new height
	 * retuns		  BufferedImage - resized image
	 */
    private BufferedImage stretchImage(BufferedImage inputImage, int width, int height){

		// Ignores aspect ratio: 256x120 becomes 128x60, and 256x60 also becomes 128x60, squeezed
		// only sideways. The target has no alpha and starts all black, so transparent areas come
		// out black.
		if(  inputImage != null && (inputImage.getHeight() != height || inputImage.getWidth() != width) ){

			BufferedImage resizedImage = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
			Graphics2D g2 = resizedImage.createGraphics();
			g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_BILINEAR);
			g2.drawImage(inputImage, 0, 0, width, height, null);
			g2.dispose();
			return resizedImage;
		}
		// Gives back the same object when the size already matches, and null for null.
		return inputImage;
	}
	
	/**
	 * stretch the customLogoEdit image
	 */
	public void stretchCustomLogoEdit(){
		// Always works from customLogo, so repeated Scale and Stretch don't pile up resampling
		// losses.
		customLogoEdit = stretchImage(customLogo, logoMaxWidth, logoMaxHeight);
	}

    /**
     * Method for resizing image and keeping aspect ratio. If the object is to small it will be translated to the center of the new object
     * 
     * @param 		BufferedImage inputImage - The image to scale
     * 				int width - new with
     * 				int height - new height 
     * 
     * @retun		BufferedImage - a resized image
     */

    private BufferedImage scaleImage( BufferedImage inputImage, int width, int height )
	{
    	
		if(inputImage == null){
			return inputImage;
		}
		
		int widthInputImage = inputImage.getWidth();
		int heightInputImage = inputImage.getHeight();
			
		double xScale = (double) width / (double) widthInputImage;
		double yScale = (double) height / (double) heightInputImage;
		double scale = 0;

		// Each branch picks the smaller factor, so scale is min(xScale, yScale) in every case and
		// the whole image fits. For 512x120 into 128x60: xScale 0.25, yScale 0.5, scale 0.25,
		// giving 128x30.
		if( xScale > 1 && yScale > 1 )
		{
			scale = Math.min(xScale, yScale);
		}
		else if( xScale < 1 && yScale > 1 )
		{
			scale = xScale;
		}
		else if( xScale > 1 && yScale < 1 )
		{
			scale = yScale;
		}
		else
		{
			scale = Math.min(xScale, yScale);
		}

			// The same size gives back the input object itself, not a copy.
			if( heightInputImage == height && widthInputImage == width){
			return inputImage;
		}
		
		// Flooring keeps the scaled size within width by height, so the centring offsets below are
		// never negative.
		int widthScaled = (int) Math.floor(scale*widthInputImage);
		int heightScaled = (int) Math.floor(scale*heightInputImage);
		BufferedImage resizedImage = new BufferedImage(widthScaled, heightScaled, BufferedImage.TYPE_INT_ARGB );
		AffineTransform at = new AffineTransform();
		at.scale(scale, scale);
		AffineTransformOp scaleOp = new AffineTransformOp(at, AffineTransformOp.TYPE_BILINEAR);
		resizedImage = scaleOp.filter(inputImage, resizedImage);
		
		// Paste scaled image onto a white image with correct dimensions in order to keep aspect ratio
		BufferedImage resizedImageCorrectDim = new BufferedImage(width, height, BufferedImage.TYPE_INT_ARGB );
		// Integer halves: 128x30 in 128x60 starts at (0, 15). An odd leftover pixel goes to the
		// right or bottom border.
		int xPrintStart = ((width - resizedImage.getWidth())/2);
		int yPrintStart = ((height - resizedImage.getHeight())/2);

		for (int x = 0; x < resizedImageCorrectDim.getWidth(); x++){
			for (int y = 0; y < resizedImageCorrectDim.getHeight(); y++){
				/* Use white as background color */
				resizedImageCorrectDim.setRGB(x, y, 0xFFFFFFFF);
			}
		}
		
		// setRGB replaces the white pixel rather than blending with it.
		for (int x = 0; x < resizedImage.getWidth(); x++)
		{
			for (int y = 0; y < resizedImage.getHeight(); y++)
			{
				// Paste scaled image centered onto the background
				resizedImageCorrectDim.setRGB(x+xPrintStart, y+yPrintStart, resizedImage.getRGB(x, y));
			}
		}
		
		return resizedImageCorrectDim;
	}
	
	/**
	 * Scales the customLogo image and puts the result in customLogoEdit. The size is determined by the logoMaxWidth and logoMaxHeight
	 */
	public void scaleCustomLogoEdit(){
		// Scales from customLogo rather than customLogoEdit, for the same reason as
		// stretchCustomLogoEdit.
		customLogoEdit = scaleImage(customLogo, logoMaxWidth, logoMaxHeight);
	}



}
