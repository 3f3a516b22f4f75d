/*
 * Drives the Logo tab of the page the main window builds, pressing its buttons and running its
 * tasks through the harness. It then checks the edited image, the active-logo label and the
 * standby text field. The dialog watcher answers the file chooser with the file set just before
 * the press. All tests share one static page and one handset, so each sets the state it checks
 * before writing and reading back.
 */
package fenralix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.TestSupport;

/** The Logo tab with the standby text, through the page as the main window builds it. */
class LogoPageTest
{
	private static PanePage.PageLogo page;

	@BeforeAll
	static void start() throws Exception
	{
		Harness.start();
		page = (PanePage.PageLogo) PanePage.pages.get(PanePage.PageType.Logo);
	}

	/**
	 * Sets the file the watcher picks in the next file chooser, clicks Load image, and gives the
	 * texts of every dialog shown during the click, the chooser's own included.
	 */
	private static List<String> load(File file) throws Exception
	{
		TestSupport.nextFile = file;
		return TestSupport.press(TestSupport.button(page.panel, "Load image"));
	}

	@Test
	void loadedLogoWrittenThenReadBackIsTheSamePicture() throws Exception
	{
		BufferedImage image = new BufferedImage(200, 80, BufferedImage.TYPE_INT_RGB);
		Graphics2D graphics = image.createGraphics();
		graphics.setColor(new Color(0x2060C0));
		graphics.fillRect(0, 0, 200, 80);
		graphics.setColor(new Color(0xF0A030));
		graphics.fillOval(20, 10, 120, 60);
		graphics.dispose();
		File file = new File("target/logo-try.png");
		ImageIO.write(image, "png", file);

		assertEquals(1, load(file).size()); // the file chooser
		assertEquals(Logo.logoMaxWidth, page.logo.customLogoEdit.getWidth());
		TestSupport.onEdt(() -> TestSupport.button(page.panel, "Stretch").doClick());
		// The oval spans x 20 to 140 and y 10 to 70 of the 200 by 80 picture, so its centre 80,40
		// lies at 2/5 of the width and half the height; after Stretch that point must still be
		// orange.
		assertEquals(new Color(0xF0A030).getRGB(), page.logo.customLogoEdit.getRGB(Logo.logoMaxWidth * 2 / 5, Logo.logoMaxHeight / 2));
		TestSupport.onEdt(() -> TestSupport.button(page.panel, "Scale").doClick());
		assertEquals(Logo.logoMaxHeight, page.logo.customLogoEdit.getHeight());
		// Taken before writing, so the logo read back is compared with what was sent; Clear then
		// empties the edit image, so only the read can refill it.
		Logo written = Debug.createDebugLogo(page.logo);

		assertEquals(List.of(), Harness.runTask(page.panel, "Write to handset"));
		TestSupport.onEdt(() -> TestSupport.button(page.panel, "Clear").doClick());
		assertNull(page.logo.customLogoEdit);
		assertEquals(List.of(), Harness.runTask(page.panel, "Read from handset"));
		int errors = Debug.debugErrorCount;
		Debug.compareLogoAndStandbyText("", "", written, page.logo);
		// The compare passes when it leaves the debug error count where it was.
		assertEquals(errors, Debug.debugErrorCount);
		assertEquals("Active logo: custom", page.activeLogo.getText());

		Harness.runTask(page.panel, "Standard logo");
		Harness.runTask(page.panel, "Read from handset");
		assertEquals("Active logo: standard", page.activeLogo.getText());
	}

	@Test
	void standbyTextWrittenThenReadBackAndEmptyIsRefused() throws Exception
	{
		TestSupport.onEdt(() -> page.standbyText.setText("Ward 3 - Æble"));
		assertEquals(List.of(), Harness.runTask(page.panel, "Write standby text"));
		TestSupport.onEdt(() -> page.standbyText.setText(""));
		List<String> shown = Harness.runTask(page.panel, "Write standby text");
		// Refused with one dialog carrying that code, and the handset keeps the earlier text, as
		// the read below shows.
		assertTrue(shown.size() == 1 && shown.get(0).contains("0903"), shown.toString());
		Harness.runTask(page.panel, "Read standby text");
		assertEquals("Ward 3 - Æble", page.standbyText.getText());
	}

	@Test
	void unsupportedFileShowsItsError() throws Exception
	{
		File file = new File("target/notes.txt");
		Files.writeString(file.toPath(), "not a picture");
		List<String> shown = load(file);
		assertTrue(shown.size() == 2 && shown.get(1).contains("Unable to read file") && shown.get(1).contains("0806"), shown.toString());
	}
}
