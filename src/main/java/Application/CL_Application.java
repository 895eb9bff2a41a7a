/*
 * Shows a splash screen for three seconds, then builds a borderless one-row Swing window that
 * plays an internet audio stream through a JavaFX MediaPlayer. The candidate addresses come from
 * the command line, from FLUX.TXT or from a built-in list, and they fill an editable combo box.
 * The play button either plays at once or first shows a modal chooser dialog. play() builds the
 * Media and MediaPlayer, wires the metadata listeners that write to lblInfo, and starts
 * timeThread. timeThread counts elapsed time for as long as the shared isAlive flag stays true.
 * Stopping clears isAlive, removes the stored metadata listener and disposes the player, so the
 * player, isAlive and metadataChangeListener fields must change together.
 */
package Application;

import Constants.CL_Constants;

import SplashScreen.CL_AsyncImageLoader;
import SplashScreen.CL_SplashScreen;

import Util.CL_File;

import java.awt.Color;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.File;
import java.net.URI;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

import javafx.collections.MapChangeListener;
import javafx.collections.ObservableMap;
import javafx.embed.swing.JFXPanel;
import javafx.scene.media.Media;
import javafx.scene.media.MediaPlayer;
import javafx.util.Duration;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class CL_Application implements CL_Constants
{
	public static String			m_sLang						= "FRA";
	public static String			m_sStyle					= null;
	public static String			DEFAULT_JAR					= System.getProperty("user.dir");
	/**
	 * Sentinel "NO_STREAM" means no address was passed on the command line; main replaces it when
	 * exactly one argument is given.
	 */
	public static String			URL_STREAM					= "NO_STREAM";

	private JFrame					frame						= null;
	private JButton					btnPlay						= null;
	private JButton					btnClose					= null;
	private JLabel					lblTime						= null;
	private JLabel					lblInfo						= null;
	/**
	 * Loop condition of timeThread: play() runs a new timer that sets it true, and the stop button
	 * sets it false so the running timer ends within about one second.
	 */
	private boolean					isAlive						= false;
	private Media					media						= null;
	private MediaPlayer				player						= null;
	private JComboBox<String>		m_cboURL					= null;
	private JSpinner				spiVolume					= null;
	/**
	 * Holds the one listener added by setMetaDataDisplay, so resetMetaDataDisplay can remove that
	 * same instance later.
	 */
	private MapChangeListener<String, Object>
									metadataChangeListener;
	
	// -----------------------------------------------------------------------------------------------
	public CL_Application()
	{
		// Splashscreen
		CL_SplashScreen	splashScreen = new CL_SplashScreen();
		splashScreen.setUndecorated(true);
		splashScreen.positionAtCenter(1, 1);
		splashScreen.setVisible(true);

		// The loader gets the splash screen so it can fill it while the constructor waits below.
		CL_AsyncImageLoader aImageLoader = new CL_AsyncImageLoader(splashScreen);
		aImageLoader.start();

		// Blocks the constructing thread for 3000 ms so the splash stays visible before it is
		// hidden.
		try { Thread.sleep(3000); } catch (InterruptedException t) { t.printStackTrace(); } 
		splashScreen.setVisible(false);

		// Occasionally opens the publisher's page in the browser
		if (new Random().nextInt(10) == 0)	if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) { try { Desktop.getDesktop().browse(new URI("https://redirections.examplesoft.example/redirections.aspx?SOFTWARE=SS0")); } catch (Exception e) { e.printStackTrace(); } }

		// Creating a JFXPanel initializes the JavaFX toolkit needed by the media player
		SwingUtilities.invokeLater(new Runnable()
		{
		@Override public void run()
		{
			new JFXPanel();
		}});

		frame = new JFrame();
		frame.setTitle("ExampleSoft SimpleStreamPlayer v" + VERSION);
		// Closing the frame ends the whole JVM, which also stops any timer thread still running.
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.setIconImage(Toolkit.getDefaultToolkit().getImage(getClass().getResource("/Images/ICONEuropeSoftwares.jpg")));
		// Without a title bar the frame cannot be dragged by the system, so MoveListener below
		// moves it on mouse drags.
		frame.setUndecorated(true);

		MoveListener listener = new MoveListener();
		frame.addMouseListener(listener);
		frame.addMouseMotionListener(listener);

		// Modal, so setVisible(true) on this chooser blocks until btnOK hides it.
		final JDialog dialog = new JDialog();
		dialog.setTitle("ExampleSoft SimpleStreamPlayer v" + VERSION);
		dialog.setLayout(new GridBagLayout());
		dialog.setUndecorated(true);
		dialog.setModal(true);
		JPanel pnlDialog = new JPanel();
		pnlDialog.setLayout(new GridBagLayout());
		pnlDialog.setBackground(Color.WHITE);
		GridBagConstraints gbcDialog = new GridBagConstraints();
		gbcDialog.fill		= GridBagConstraints.NONE;
		gbcDialog.anchor	= GridBagConstraints.WEST;
		gbcDialog.ipadx		= 0;
		gbcDialog.ipady		= 0;
		gbcDialog.gridx		= 0; 
		gbcDialog.gridy		= 0;
		m_cboURL = new JComboBox<String>();
		m_cboURL.setFont(FONT_ARIAL_PLAIN_9);
		m_cboURL.setPreferredSize(new Dimension(400, 20));
		// Editable, so the user can type an address that is not in the list.
		m_cboURL.setEditable(true);
		if (URL_STREAM.equals("NO_STREAM"))
		{
			if ((new File("FLUX.TXT")).exists())
			{
				// Each line read from FLUX.TXT becomes one entry, usually in the "[NAME]address"
				// form that play() strips.
				ArrayList<String>	arlFlux	= CL_File.readListFromFile(new File("FLUX.TXT"));
				for (int i = 0; i < arlFlux.size(); i++)
				{
					m_cboURL.addItem(arlFlux.get(i));
				}
			}
			else
			{
				m_cboURL.addItem("[BFMBUSINESS]http://audio.bfmtv.com/bfmbusiness_128.mp3");
				m_cboURL.addItem("[CHERIEFM]http://cdn.nrjaudio.fm/adwz2/fr/30201/mp3_128.mp3");
				m_cboURL.addItem("[EUROPE1]http://europe1.lmn.fm/europe1.mp3");
				m_cboURL.addItem("[EUROPE2]http://europe2.lmn.fm/europe2.mp3");
				m_cboURL.addItem("[FIP]http://icecast.radiofrance.fr/fip-midfi.mp3");
				m_cboURL.addItem("[FRANCEBLEU]http://icecast.radiofrance.fr/fb1071-midfi.mp3");
				m_cboURL.addItem("[FRANCEINFO]http://icecast.radiofrance.fr/franceinfo-midfi.mp3");
				m_cboURL.addItem("[FRANCEINTER]http://icecast.radiofrance.fr/franceinter-midfi.mp3");
				m_cboURL.addItem("[FRANCECULTURE]http://icecast.radiofrance.fr/franceculture-midfi.mp3");
				m_cboURL.addItem("[FRANCEMUSIQUE]http://icecast.radiofrance.fr/francemusique-midfi.mp3");
				m_cboURL.addItem("[FUNRADIO]http://icecast.funradio.fr/fun-1-44-128");
				m_cboURL.addItem("[JAZZRADIO]http://broadcast.infomaniak.ch/jazzradio-high.mp3");
				m_cboURL.addItem("[MFM]http://mfm.ice.infomaniak.ch/mfm-128.mp3");
				m_cboURL.addItem("[MOUV]http://icecast.radiofrance.fr/mouv-midfi.mp3");
				m_cboURL.addItem("[NOSTALGIE]http://cdn.nrjaudio.fm/adwz2/fr/30601/mp3_128.mp3");
				m_cboURL.addItem("[NRJ]http://cdn.nrjaudio.fm/adwz2/fr/30001/mp3_128.mp3");
				m_cboURL.addItem("[OUIFM]http://ouifm.ice.infomaniak.ch/ouifm-high.mp3");
				m_cboURL.addItem("[RADIOCLASSIQUE]http://radioclassique.ice.infomaniak.ch/radioclassique-high.mp3");
				m_cboURL.addItem("[RIREETCHANSONS]http://cdn.nrjaudio.fm/adwz2/fr/30401/mp3_128.mp3");
				m_cboURL.addItem("[RFM]http://rfm.lmn.fm/rfm.mp3");
				m_cboURL.addItem("[RMC]http://audio.bfmtv.com/rmcradio_128.mp3");
				m_cboURL.addItem("[RTL]http://icecast.rtl.fr/rtl-1-44-128");
				m_cboURL.addItem("[RTL2]http://icecast.rtl2.fr/rtl2-1-44-128");
				m_cboURL.addItem("[SKYROCK]http://icecast.skyrock.net/s/natio_mp3_128k");
				m_cboURL.addItem("[TOPMUSIC]http://str0.creacast.com/topmusic_strasbourg");
			}
		}
		else
		{
			// A single entry means the play button skips the chooser dialog and plays directly.
			m_cboURL.addItem(URL_STREAM);
		}
		pnlDialog.add(m_cboURL,		gbcDialog);

		gbcDialog.gridx		= 1; 
		gbcDialog.gridy		= 0;
		JButton btnOK = new JButton("\u25BA");
		btnOK.setBorderPainted(true);
		btnOK.setFocusPainted(false);
		btnOK.setContentAreaFilled(false);
		btnOK.setFont(FONT_ARIAL_PLAIN_9);
		btnOK.addActionListener(new ActionListener()
		{
		@Override public void actionPerformed(ActionEvent e)
		{
			// Hides the modal dialog first, which releases the blocked setVisible call, and then
			// starts playback.
			dialog.setVisible(false);
			play();
		}});
		pnlDialog.add(btnOK,		gbcDialog);
		dialog.add(pnlDialog);
		dialog.pack();
		dialog.setLocationRelativeTo(frame);
		dialog.setResizable(false);

		JPanel pnl = new JPanel();
		pnl.setLayout(new GridBagLayout());
		pnl.setBorder(BorderFactory.createMatteBorder(2, 2, 2, 2, new Color(221, 81, 50)));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill		= GridBagConstraints.NONE;
		gbc.anchor		= GridBagConstraints.WEST;
		gbc.ipadx		= 0;
		gbc.ipady		= 0;
		gbc.gridx		= 0; 
		gbc.gridy		= 0;

		JLabel lblLogo = new JLabel(new ImageIcon(getClass().getResource("/Images/ICONEuropeSoftwares.jpg")));
		lblLogo.setPreferredSize(new Dimension(25, 25));
		lblLogo.setToolTipText("htps://www.examplesoft.example/");
		lblLogo.addMouseListener(new MouseAdapter()
		{
		@Override public void mouseClicked(MouseEvent e)
		{
			if (Desktop.getDesktop().isSupported(Desktop.Action.BROWSE))	{try{Desktop.getDesktop().browse(new URI("https://www.examplesoft.example/default.aspx"));}catch(Exception urle){urle.printStackTrace();}}
		}});
		pnl.add(lblLogo,			gbc);

		gbc.gridx		= 1; 
		gbc.gridy		= 0;
		pnl.add(btnPlay = new JButton("\u25BA"),			gbc);
		btnPlay.setBorderPainted(true);
		btnPlay.setFocusPainted(false);
		btnPlay.setContentAreaFilled(false);
		btnPlay.setFont(FONT_ARIAL_PLAIN_9);
		btnPlay.setPreferredSize(new Dimension(45, 22));
		btnPlay.addActionListener(new ActionListener()
		{
		@Override public void actionPerformed(ActionEvent e)
		{
			// A null player means stopped, so the click starts playback; otherwise it stops and
			// tears the player down.
			if (player == null)
			{
				if (m_cboURL.getItemCount() == 1)	play();
				else								{ dialog.setLocationRelativeTo(frame); dialog.setVisible(true); }
			}
			else
			{
				isAlive = false;
				player.stop();
				// The listener must come off this player's metadata before dispose, or the next
				// play() would overwrite the field and lose the reference.
				resetMetaDataDisplay(player.getMedia().getMetadata());
				player.dispose();
				player = null;
				btnPlay.setText("\u25BA");
				// Red time text marks the stopped state and green marks playing; the counter keeps
				// its last value.
				lblTime.setForeground(Color.RED);
			}
		}});
		gbc.gridx		= 2; 
		gbc.gridy		= 0;
		lblTime = new JLabel("00:00:00", SwingConstants.CENTER);
		lblTime.setFont(FONT_ARIAL_PLAIN_12);
		lblTime.setForeground(Color.RED);
		lblTime.setPreferredSize(new Dimension(65, 20));
		pnl.add(lblTime,			gbc);

		gbc.gridx		= 3; 
		gbc.gridy		= 0;
		lblInfo = new JLabel("...");
		lblInfo.setFont(FONT_ARIAL_PLAIN_12);
		lblInfo.setForeground(Color.BLUE);
		lblInfo.setPreferredSize(new Dimension(500, 20));
		pnl.add(lblInfo,			gbc);

		gbc.gridx		= 4; 
		gbc.gridy		= 0;
		JLabel lblVol = new JLabel("VOL ");
		pnl.add(lblVol,			gbc);

		gbc.gridx		= 5; 
		gbc.gridy		= 0;
		// Starts at 75 and is bounded to 0..100 in steps of 1.
		spiVolume = new JSpinner(new SpinnerNumberModel(75, 0, 100, 1));
		spiVolume.addChangeListener(new ChangeListener(){
		@Override public void stateChanged(ChangeEvent e)
		{
			// Maps the 0..100 spinner to the player's 0.0..1.0 range, e.g. 40 gives 0.4; changes
			// before any play are picked up by play() from the editor text.
			if (player != null)	player.setVolume(((Integer) spiVolume.getValue()).doubleValue() / 100.0F);
		}});
		spiVolume.setFont(FONT_ARIAL_PLAIN_12);
		spiVolume.setPreferredSize(new Dimension(40, 23));
		((JSpinner.NumberEditor)spiVolume.getEditor()).getTextField().setEditable(false);
		((JSpinner.NumberEditor)spiVolume.getEditor()).getTextField().setHorizontalAlignment(SwingConstants.RIGHT); 
		pnl.add(spiVolume,			gbc);

		gbc.gridx		= 6; 
		gbc.gridy		= 0;
		pnl.add(btnClose = new JButton("X"),			gbc);
		btnClose.setBorderPainted(true);
		btnClose.setFocusPainted(false);
		btnClose.setContentAreaFilled(false);
		btnClose.setFont(FONT_ARIAL_BOLD_9);
		btnClose.addActionListener(new ActionListener()
		{
		@Override public void actionPerformed(ActionEvent e)
		{
			// Stops and detaches the metadata listener before exiting the process.
			if (player != null) { player.stop(); resetMetaDataDisplay(player.getMedia().getMetadata()); }
			player = null;		
			System.exit(0);
		}});

		frame.getContentPane().add(pnl);
		frame.pack();
		frame.setLocationRelativeTo(null);
		frame.setResizable(false);
		frame.setVisible(true);

		// With an address from the command line, playback starts at once without a click.
		if (URL_STREAM.equals("NO_STREAM"))	return;
		else								play();
	}
	// -----------------------------------------------------------------------------------------------
	private void play()
	{
		// Shows the raw selected entry until stream metadata replaces it.
		lblInfo.setText(m_cboURL.getSelectedItem().toString());
		// The button switches to a square glyph, and the stop branch switches it back.
		btnPlay.setText("\u25A0");

		if (media	!= null)
		{
			media	= null;
		}

		if (player	!= null)
		{
			player	= null;
		}

		// Entries may carry a "[NAME]" prefix before the stream URL
		if (m_cboURL.getSelectedItem().toString().contains("]"))	media = new Media(m_cboURL.getSelectedItem().toString().substring(m_cboURL.getSelectedItem().toString().indexOf("]") + 1, m_cboURL.getSelectedItem().toString().length()));
		else														media = new Media(m_cboURL.getSelectedItem().toString());
		// Each change carries one key, so only that field is filled and the others stay blank,
		// e.g. an added title "T" gives ">//T".
		media.getMetadata().addListener(new MapChangeListener<String, Object>(){
		@Override public void onChanged(MapChangeListener.Change<? extends String, ?> change)
		{
	    	if (change.wasAdded())
	    	{
	    		String		sArtist	= "";
	    		String		sAlbum	= "";
	    		String		sTitle	= "";
				if ((change.getKey().equals("artist")) && (change.wasAdded()))		sArtist	= (String) change.getValueAdded();
				if ((change.getKey().equals("album")) && (change.wasAdded()))		sAlbum	= (String) change.getValueAdded();
				if ((change.getKey().equals("title")) && (change.wasAdded()))		sTitle	= (String) change.getValueAdded();
				lblInfo.setText(new StringBuilder(">").append(sArtist).append("/").append(sAlbum).append("/").append(sTitle).toString());
	    	}
		}});
		player = new MediaPlayer(media);
		// Rewinds to the start before the player becomes ready.
		player.seek(Duration.ZERO);
		// Adds the stored listener that rewrites lblInfo from the whole metadata map; the stop
		// branch removes it.
		setMetaDataDisplay(player.getMedia().getMetadata());
		// Reads the spinner's editor text rather than its model, e.g. "75" gives 0.75.
		player.setVolume(Double.parseDouble(((JSpinner.NumberEditor)spiVolume.getEditor()).getTextField().getText()) / 100.0F);
		// Any media or network error is shown in a message dialog with the player's error message.
		player.setOnError(new Runnable(){
		@Override public void run()
		{
			JOptionPane.showMessageDialog(null, player.getError().getMessage());
		}});
		// Playback begins only once the player reports ready, so play() itself returns without
		// waiting for the stream.
		player.setOnReady(new Runnable(){
		@Override public void run()
		{
			player.play();
		}});
		// Each play() starts a new timer thread that counts from zero.
		lblTime.setForeground(Color.GREEN);
		(new timeThread()).start();
	}
	// -----------------------------------------------------------------------------------------------
	private void setMetaDataDisplay(final ObservableMap<String, Object> metadata)
	{
		// The label is filled once from whatever metadata already exists, so later changes only
		// refresh it.
		setMetadataToInfoLabel(metadata);					// Add listener after(!) initialization.
		metadataChangeListener = new MapChangeListener<String, Object>(){
		@Override public void onChanged(MapChangeListener.Change<? extends String, ?> change)
		{
			setMetadataToInfoLabel(metadata);
		}};
		metadata.addListener(metadataChangeListener);
	}
	// -----------------------------------------------------------------------------------------------
	private void resetMetaDataDisplay(final ObservableMap<String, Object> metadata)
	{
		// Works only with the instance stored in metadataChangeListener, so it must run before the
		// next setMetaDataDisplay replaces that field.
		metadata.removeListener(metadataChangeListener);
	}
	// -----------------------------------------------------------------------------------------------
	private void setMetadataToInfoLabel(final ObservableMap<String, Object> metadata)
	{
		String				sInfo	= "";

		// Adds ">" plus each value in the map's iteration order, e.g. two entries "a" and "b" give
		// ">a>b".
		for (String key : metadata.keySet())
		{
			sInfo = new StringBuilder(sInfo).append(">").append(metadata.get(key)).toString();
		}
		// An empty map leaves the label as it was instead of blanking it.
		if (! sInfo.equals(""))	lblInfo.setText(sInfo);
	}
	// -----------------------------------------------------------------------------------------------
	class timeThread extends Thread
	{
		public timeThread()
		{
		}

		@Override public void run()
		{
			// The reference time is taken when the thread starts, close to the play() call rather
			// than to when audio starts.
			Date d = new Date();
			isAlive = true;
			while (isAlive)
			{
				lblTime.setText(to000000(new Date().getTime() - d.getTime()));
				// The one-second sleep sets the refresh rate, and it is also how long stopping can
				// take to end the loop.
				try																	{ Thread.sleep(1000); }
				catch (Exception exception)											{ }
			}
		}
	}
	// -----------------------------------------------------------------------------------------------
	private String to000000(long lMillis)
	{
		// Worked example: 3725000 ms gives 1 hour, then 62 - 60 = 2 minutes, then 3725 - 120 -
		// 3600 = 5 seconds, so "01:02:05".
		long lHours   = lMillis/1000l / 60l / 60l;
		long lMinutes = lMillis/1000L / 60L  - lHours * 60L;
		long lSeconds = lMillis/1000l - lMinutes * 60l - lHours * 60l * 60l;
		return new StringBuilder(addZero(lHours)).append(":").append(addZero(lMinutes)).append(":").append(addZero(lSeconds)).toString();
	}
	// ---------------------------------------------------------------------------------------------
	private String addZero(long l)
	{
		// Pads one-digit values, e.g. 7 gives "07" and 12 gives "12"; 100 or more is not
		// truncated.
		if (l < 10)	return "0"	+ l;
		return			"" 			+ l;
	}
	// ---------------------------------------------------------------------------------------------
	class MoveListener implements MouseListener, MouseMotionListener
	{
	    /**
	     * The bounds and point captured at press are the base of every later move in the same
	     * drag.
	     */
	    private Point		pressedPoint;
	    private Rectangle	frameBounds;
	    private Date		lastTimeStamp;

		@Override	public void	mouseClicked(MouseEvent e)
		{
		}
	    @Override	public void	mousePressed(MouseEvent e)
		{
			// Records the window bounds and the press point, frame-relative, and starts the
			// throttle clock.
			frameBounds		= frame.getBounds();
			pressedPoint	= e.getPoint();
			lastTimeStamp	= new Date();
		}
	    @Override	public void mouseReleased(MouseEvent e)
	    {
	      // A release moves the frame a last time, so the drop position still applies when the
	      // last drag event was throttled.
	      moveJFrame(e);
	    }
	    @Override	public void	mouseEntered(MouseEvent e)
		{
		}
	    @Override	public void mouseExited(MouseEvent e)
	    {
	    }
	    @Override	public void mouseDragged(MouseEvent e)
	    {
	      moveJFrame(e);
	    }
	    @Override	public void mouseMoved(MouseEvent e)
		{
		}

	    /**
	     * Offsets the saved bounds by the distance between the press point and the current point,
	     * then applies them to the frame.
	     */
	    private void moveJFrame(MouseEvent e)
	    {
	      Point	endPoint	= e.getPoint();
	      int	xDiff		= endPoint.x - pressedPoint.x;
	      int	yDiff		= endPoint.y - pressedPoint.y;
	      Date	timestamp	= new Date();
	      // Moves at most once per 60 ms after the press or the last move, to limit the number of
	      // setBounds calls.
	      if (Math.abs(timestamp.getTime() - lastTimeStamp.getTime()) > 60l)
	      {
		      // Skips setBounds when the pointer is back on the press point, i.e. both differences
		      // are zero.
		      if ((xDiff > 0) | (yDiff > 0) | (xDiff < 0) | (yDiff < 0))
		      {
		        frameBounds.x += xDiff;
		        frameBounds.y += yDiff;
		        frame.setBounds(frameBounds);
		      }
	          lastTimeStamp = timestamp;
	      }
	    }
	}
	// =======================================================================================================================
	// Main
	// =======================================================================================================================
	public static void	main(String args[])
	{
		// Lowers the priority of the thread that builds the UI and shows the splash.
		Thread.currentThread().setPriority(Thread.MIN_PRIORITY);

		// Exactly one argument is taken as the stream address; any other count keeps the
		// "NO_STREAM" sentinel.
		if (args.length == 1)	URL_STREAM					= args[0];

	    new CL_Application();
	}
}
