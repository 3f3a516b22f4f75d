package fenralix;

import java.awt.BorderLayout;
import java.awt.Image;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

// contains methods which decorate JPanels such as their layout, border and icons.
public class Gui {
	
	// adds a new JPanel (childPanel) first to a parent JPanel (parentPanel) in west direction.
	public static JPanel addPanelFirstHorizontal(JPanel parentPanel, JPanel childPanel){
		// The child sits WEST in a BorderLayout wrapper, so it keeps its preferred width. The
		// wrapper takes the parent's NORTH slot, which means something only if the parent uses
		// BorderLayout. Return the wrapper so the next panel can nest into it.
		final JPanel northPanel = new JPanel(new BorderLayout());
		northPanel.add(childPanel, BorderLayout.WEST);		
		parentPanel.add(northPanel, BorderLayout.NORTH);
		return northPanel;
	}

	// adds a new JPanel (childPanel) to an existing JPanel (parentPanel) in center direction.
	public static JPanel addPanelNextHorizontal(JPanel parentPanel, JPanel childPanel){
		// The wrapper fills the parent's CENTER and is returned so further panels can chain into
		// it.
		JPanel childOuterPanel = new JPanel(new BorderLayout());
		childOuterPanel.add(childPanel, BorderLayout.WEST);
		parentPanel.add(childOuterPanel, BorderLayout.CENTER);
		return childOuterPanel;
	}
	
	// adds a new JPanel (childPanel) first to a parent JPanel (parentPanel) in north direction.
	public static JPanel addPanelFirstVertical(JPanel parentPanel, JPanel childPanel){
		// Same as the horizontal form, but the child sits NORTH and keeps its preferred height.
		final JPanel northPanel = new JPanel(new BorderLayout());
		northPanel.add(childPanel, BorderLayout.NORTH);		
		parentPanel.add(northPanel, BorderLayout.NORTH);
		return northPanel;
	}

	// adds a new JPanel (childPanel) to an existing JPanel (parentPanel) in center direction.
	public static JPanel addPanelNextVertical(JPanel parentPanel, JPanel childPanel){
		JPanel childOuterPanel = new JPanel(new BorderLayout());
		childOuterPanel.add(childPanel, BorderLayout.NORTH);
		parentPanel.add(childOuterPanel, BorderLayout.CENTER);
		return childOuterPanel;
	}
	
	// helper method to set border of panels.
	public static void setPanelBorder(JPanel panel, int gapOuterTop, int gapOuterLeft, 
			int gapOuterButtom, int gapOuterRight, int gapInnerTop, int gapInnerLeft, int gapInnerButtom, int gapInnerRight, String title){
		
		// The layers go, from the outside in: an empty outer gap, an etched titled border, then an
		// empty inner gap.
		panel.setBorder(
			BorderFactory.createCompoundBorder(
			      BorderFactory.createEmptyBorder(gapOuterTop, gapOuterLeft, gapOuterButtom, gapOuterRight), 
			      BorderFactory.createCompoundBorder(
			          BorderFactory.createTitledBorder(
			           BorderFactory.createEtchedBorder(), title), 
			            BorderFactory.createEmptyBorder(gapInnerTop, gapInnerLeft, gapInnerButtom, gapInnerRight)
			      )
		)
		);		
	}
	
	// helper method to create a simple border with only gaps.
	public static void setPanelBorder(JPanel panel, int gapTop, int gapLeft
	, int gapButtom, int gapRight){
		
		panel.setBorder(
			BorderFactory.createEmptyBorder(gapTop, gapLeft, gapButtom, gapRight)
		);		
	}
	
	/**
	 * getResource gives null for a missing path, and ImageIO.read rejects that with
	 * IllegalArgumentException, hence the catch. Returns null on any failure. Passing -1 for one
	 * dimension keeps the aspect ratio.
	 */
	public static ImageIcon createImageIcon(String iconPath, int width, int height) {
    	// load and scale the icon picture
		Image image = null;
		try {
			image = ImageIO.read(Gui.class.getResource(iconPath));
		} catch (IOException | IllegalArgumentException e) {
			e.printStackTrace();
		}
		if(image != null){
			image = image.getScaledInstance(width, height, Image.SCALE_SMOOTH);
			return new ImageIcon(image);
		} else {
			return null;
		}
	}	
	
	/**
	 * The text label is returned even when the icon cannot be loaded. The text is then shown
	 * without an icon.
	 */
	public static JLabel createJLabelIcon(String iconPath, String labelText, int width, int height){
		Image image = null;
		try {
			image = ImageIO.read(Gui.class.getResource(iconPath));
		} catch (IOException | IllegalArgumentException e) {
			e.printStackTrace();
		}
		JLabel newLabel = new JLabel(labelText);
		if(image != null){
			image = image.getScaledInstance(width, height, Image.SCALE_SMOOTH);
			newLabel.setIcon(new ImageIcon(image));
			newLabel.setHorizontalTextPosition(SwingConstants.RIGHT);
			return newLabel;
		} else {
			return newLabel;
		}
	}

	/**
	 * Returns an empty label when loading fails, so callers never receive null.
	 */
	public static JLabel createJLabelIcon(String iconPath, int width, int height){
		Image image = null;
		try {
			image = ImageIO.read(Gui.class.getResource(iconPath));
		} catch (IOException | IllegalArgumentException e) {
			e.printStackTrace();
		}
		if(image != null){
			image = image.getScaledInstance(width, height, Image.SCALE_SMOOTH);
			JLabel newLabel = new JLabel(new ImageIcon(image));
			return newLabel;
		} else {
			return new JLabel();
		}
	}
	
	public static JLabel createJLabelIcon(String iconPath){
		Image image = null;
		try {
			image = ImageIO.read(Gui.class.getResource(iconPath));
		} catch (IOException | IllegalArgumentException e) {
			e.printStackTrace();
		}
		if(image != null){
			JLabel newLabel = new JLabel(new ImageIcon(image));
			return newLabel;
		} else {
			return new JLabel();
		}
	}	
}
