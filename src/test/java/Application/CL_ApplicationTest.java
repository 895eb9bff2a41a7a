/*
 * Drives the application's Swing bar and media player end to end. Each test sets the static stream
 * argument, builds the application, then reads its private fields by reflection to check the
 * widgets, the chooser list and the player. Tests poll with a bounded wait because the player and
 * the splash loader work on other threads. Teardown stops any live player through the play button,
 * disposes every window and deletes the list file, so each test starts with no player, no window
 * and no FLUX.TXT.
 */
package Application;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import SplashScreen.CL_SplashScreen;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import javafx.scene.media.MediaPlayer;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class CL_ApplicationTest
{
	/**
	 * Local audio file written as a file URI, the same form the player reports as its media
	 * source.
	 */
	private static final String		STATION						= new File("stubs/station.mp3").toURI().toString();
	/**
	 * List file in the working directory; the tests create it there and teardown deletes it.
	 */
	private static final File		FLUX						= new File("FLUX.TXT");

	private CL_Application			m_application				= null;

	// -----------------------------------------------------------------------------------------------
	@AfterEach void tearDown() throws Exception
	{
		// A live player is stopped on the event thread by the same button that starts it, before
		// its windows are disposed.
		if (field("player") != null)	SwingUtilities.invokeAndWait(() -> ((JButton) field("btnPlay")).doClick());
		for (Window window : Window.getWindows())	window.dispose();
		// Removing the file keeps a list written by one test from replacing the built-in list in
		// the next test.
		FLUX.delete();
	}
	// -----------------------------------------------------------------------------------------------
	@Test void startShowsTheBarWithTheBuiltInList() throws Exception
	{
		// NO_STREAM starts the bar with nothing playing.
		start("NO_STREAM");
		for (Window window : Window.getWindows())
		{
			// The splash frame must be hidden by now, yet still hold a label whose icon the loader
			// thread set.
			if (window instanceof CL_SplashScreen)	{ assertFalse(window.isShowing()); assertNotNull(find((Container) window, JLabel.class).getIcon()); }
		}
		assertTrue(((JFrame) field("frame")).isShowing());
		assertEquals("\u25BA", ((JButton) field("btnPlay")).getText());
		assertEquals("00:00:00", ((JLabel) field("lblTime")).getText());
		assertEquals("...", ((JLabel) field("lblInfo")).getText());
		assertEquals(75, ((JSpinner) field("spiVolume")).getValue());
		assertEquals("X", ((JButton) field("btnClose")).getText());
		JComboBox<?> cboURL = (JComboBox<?>) field("m_cboURL");
		// Without FLUX.TXT the chooser holds the built-in list of 25 entries, each written as a
		// bracketed name followed by its URL.
		assertEquals(25, cboURL.getItemCount());
		assertEquals("[BFMBUSINESS]http://audio.bfmtv.com/bfmbusiness_128.mp3", cboURL.getItemAt(0));
	}
	// -----------------------------------------------------------------------------------------------
	@Test void fluxTxtFillsTheChooserInOrderAndItPlaysTheChoice() throws Exception
	{
		// Each line has the same bracketed-name-then-URL form, and the chooser must keep the
		// file's order.
		Files.write(FLUX.toPath(), List.of("[FIRST]http://localhost/first.mp3", "[SECOND]" + STATION));
		start("NO_STREAM");
		JComboBox<?> cboURL = (JComboBox<?>) field("m_cboURL");
		assertEquals(2, cboURL.getItemCount());
		assertEquals("[FIRST]http://localhost/first.mp3", cboURL.getItemAt(0));
		assertEquals("[SECOND]" + STATION, cboURL.getItemAt(1));

		// The click is queued without waiting because it opens the chooser; the test then polls
		// until the chooser is showing.
		SwingUtilities.invokeLater(() -> ((JButton) field("btnPlay")).doClick());
		waitFor(() -> cboURL.isShowing());
		assertNull(field("player"));
		cboURL.setSelectedIndex(1);
		// Component 1 of the chooser's parent is taken as the confirming button. Clicking it must
		// close the chooser and play the selected entry's URL without its bracketed name.
		SwingUtilities.invokeAndWait(() -> ((JButton) cboURL.getParent().getComponent(1)).doClick());
		assertFalse(cboURL.isShowing());
		assertEquals(STATION, ((MediaPlayer) field("player")).getMedia().getSource());
	}
	// -----------------------------------------------------------------------------------------------
	@Test void argumentAlonePlaysAtOnceWithoutItsName() throws Exception
	{
		// A single argument replaces the list with one entry and starts playing it at once.
		start("[STAND-IN]" + STATION);
		JComboBox<?> cboURL = (JComboBox<?>) field("m_cboURL");
		assertEquals(1, cboURL.getItemCount());
		assertEquals("[STAND-IN]" + STATION, cboURL.getItemAt(0));
		assertEquals(STATION, ((MediaPlayer) field("player")).getMedia().getSource());
		assertEquals("\u25A0", ((JButton) field("btnPlay")).getText());
		JLabel lblTime = (JLabel) field("lblTime");
		// A green time label marks a running player; the stop test expects red after stopping.
		assertEquals(Color.GREEN, lblTime.getForeground());
		// The time label counts elapsed play time as hours:minutes:seconds, so one second must
		// pass within the poll.
		waitFor(() -> lblTime.getText().equals("00:00:01"));
	}
	// -----------------------------------------------------------------------------------------------
	@Test void trackInfoShowsTheTags() throws Exception
	{
		start(STATION);
		JLabel lblInfo = (JLabel) field("lblInfo");
		// The checked tags come from the metadata of the audio file under stubs and arrive
		// asynchronously, hence the poll.
		waitFor(() -> lblInfo.getText().contains("Stand-in artist") && lblInfo.getText().contains("Stand-in album") && lblInfo.getText().contains("Stand-in station"));
	}
	// -----------------------------------------------------------------------------------------------
	@Test void stopDisposesThePlayerAndOneEntryPlaysAgainAtOnce() throws Exception
	{
		start(STATION);
		// A copy-on-write list is used because the status listener runs on another thread while
		// the test reads the list.
		List<MediaPlayer.Status> arlStatus = new CopyOnWriteArrayList<>();
		((MediaPlayer) field("player")).statusProperty().addListener((observable, oldStatus, newStatus) -> arlStatus.add(newStatus));
		JButton btnPlay = (JButton) field("btnPlay");
		SwingUtilities.invokeAndWait(() -> btnPlay.doClick());
		assertNull(field("player"));
		assertTrue(arlStatus.contains(MediaPlayer.Status.DISPOSED));
		assertEquals(Color.RED, ((JLabel) field("lblTime")).getForeground());
		assertEquals("\u25BA", btnPlay.getText());

		// With a single entry, play restarts that entry directly, without opening the chooser.
		SwingUtilities.invokeAndWait(() -> btnPlay.doClick());
		assertNotNull(field("player"));
		assertEquals("\u25A0", btnPlay.getText());
	}
	// -----------------------------------------------------------------------------------------------
	@Test void volumeSpinnerSetsThePlayersVolume() throws Exception
	{
		start(STATION);
		SwingUtilities.invokeAndWait(() -> ((JSpinner) field("spiVolume")).setValue(40));
		// The spinner's percentage maps to the player's 0..1 volume, so 40 becomes 0.40.
		assertEquals(0.40, ((MediaPlayer) field("player")).getVolume(), 1e-6);
	}
	// -----------------------------------------------------------------------------------------------
	@Test void dragMovesTheBar() throws Exception
	{
		start("NO_STREAM");
		JFrame frame = (JFrame) field("frame");
		Point location = frame.getLocation();
		// A press at (10, 10) followed by a drag to (30, 25) must move the frame by the pointer's
		// offset: 20 right and 15 down.
		SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new MouseEvent(frame, MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, 10, 10, 1, false, MouseEvent.BUTTON1)));
		Thread.sleep(100);
		SwingUtilities.invokeAndWait(() -> frame.dispatchEvent(new MouseEvent(frame, MouseEvent.MOUSE_DRAGGED, System.currentTimeMillis(), 0, 30, 25, 1, false, MouseEvent.BUTTON1)));
		assertEquals(new Point(location.x + 20, location.y + 15), frame.getLocation());
	}
	// -----------------------------------------------------------------------------------------------
	@Test void unplayableStationShowsThePlayersError(@TempDir Path dir) throws Exception
	{
		// A file with an audio extension but text content makes the player fail, and the
		// application must report that failure in a dialog.
		Path notAudio = Files.writeString(dir.resolve("notaudio.mp3"), "not audio");
		start(notAudio.toUri().toString());
		waitFor(() -> dialogMessage() != null);
		// The dialog's message must be the player's own error message.
		assertEquals(((MediaPlayer) field("player")).getError().getMessage(), dialogMessage());
	}
	// -----------------------------------------------------------------------------------------------
	private void start(String sUrlStream)
	{
		// The stream argument is a static field, so it must be set before construction, and each
		// test sets it again.
		CL_Application.URL_STREAM	= sUrlStream;
		m_application				= new CL_Application();
	}
	// -----------------------------------------------------------------------------------------------
	private Object field(String sName)
	{
		try
		{
			// Only fields declared on the application class itself are found; a missing name fails
			// the test with IllegalStateException.
			Field field = CL_Application.class.getDeclaredField(sName);
			field.setAccessible(true);
			return field.get(m_application);
		}
		catch (ReflectiveOperationException e)
		{
			throw new IllegalStateException(e);
		}
	}
	// -----------------------------------------------------------------------------------------------
	private static <T> T find(Container container, Class<T> type)
	{
		// Depth-first search that returns the first component of the given type, or null. A
		// container of that type is returned before its children are searched.
		for (Component component : container.getComponents())
		{
			if (type.isInstance(component))	return type.cast(component);
			if (component instanceof Container)
			{
				T found = find((Container) component, type);
				if (found != null)	return found;
			}
		}
		return null;
	}
	// -----------------------------------------------------------------------------------------------
	private static Object dialogMessage()
	{
		for (Window window : Window.getWindows())
		{
			// Only a showing dialog counts, so hidden or disposed dialogs from earlier steps are
			// ignored.
			JOptionPane pane = (window instanceof JDialog && window.isShowing()) ? find((Container) window, JOptionPane.class) : null;
			if (pane != null)	return pane.getMessage();
		}
		return null;
	}
	// -----------------------------------------------------------------------------------------------
	private static void waitFor(BooleanSupplier condition) throws InterruptedException
	{
		// Polls up to 100 times at 100 ms, about ten seconds, then asserts once more so a timeout
		// fails with the condition still false.
		for (int i = 0; i < 100 && ! condition.getAsBoolean(); i++)	Thread.sleep(100);
		assertTrue(condition.getAsBoolean());
	}
}
