/*
 * Loads the splash image off the event thread, then hands the Swing work back to it. The loader
 * thread builds the icon from a classpath resource and queues a task that adds the icon as a label
 * to the splash frame and centres the frame on the image's size.
 */
package SplashScreen;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class CL_AsyncImageLoader extends Thread
{
	private CL_SplashScreen			m_splashScreen				= null;

	// -----------------------------------------------------------------------------------------------
	public CL_AsyncImageLoader(CL_SplashScreen splashScreen)
	{
		m_splashScreen	= splashScreen;
	}
	// -----------------------------------------------------------------------------------------------
	@Override public void run()
	{
		final ImageIcon	icon	= new ImageIcon(getClass().getResource("/Images/SplashScreen.jpg"));
		// Component changes are queued onto the event dispatch thread, because Swing components
		// must be touched only there.
		SwingUtilities.invokeLater(new Runnable()
		{
		@Override public void run()
		{
			m_splashScreen.getContentPane().add(new JLabel(icon));
			m_splashScreen.positionAtCenter(icon.getIconWidth(), icon.getIconHeight());
		}});
	}
}
