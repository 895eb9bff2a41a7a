/*
 * Frame for the splash image that centres itself on the primary screen once the image size is
 * known.
 */
package SplashScreen;

import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.JFrame;

public class CL_SplashScreen extends JFrame
{
	// -----------------------------------------------------------------------------------------------
	public void positionAtCenter(int iWidth, int iHeight)
	{
		Dimension	dimScreen	= Toolkit.getDefaultToolkit().getScreenSize();
		// Example: a 1920x1080 screen and a 400x300 image give the origin (760, 390).
		setBounds((dimScreen.width - iWidth) / 2, (dimScreen.height - iHeight) / 2, iWidth, iHeight);
	}
}
