package de.talrevan.kanjitrain;

import com.talrevan.gui.DlgStatusWhileAsyncWorking;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Starts the program for a test as a user does, clicks in it, and answers the dialogs it opens.
 */
public class TestProgram {

	/**
	 * Starts the program in the working folder as at a new start: the shipped settings files, the
	 * given user settings, no data loaded yet.
	 * 
	 * @return the messages the start showed
	 */
	public static List<String> start(Properties userSettings) throws Exception {
		Path base = Paths.get(System.getProperty("basedir"));
		for (String name : new String[] { "KanjiTrainSystem.properties", "log4j.properties" }) {
			Files.copy(base.resolve(name), Paths.get(name), StandardCopyOption.REPLACE_EXISTING);
		}
		try (OutputStream out = new FileOutputStream(userSettingsFile())) {
			userSettings.store(out, null);
		}
		return restart();
	}

	/**
	 * Starts the program with its kanji, vocabulary and PenPen folders in the folder, and the
	 * further settings given.
	 */
	public static List<String> startIn(File folder, String... keysAndValues) throws Exception {
		Properties settings = settings("XmlPath", folder.getPath(), "XmlPathTango", folder.getPath(), "PenPenInstallDir",
				folder.getPath());
		settings.putAll(settings(keysAndValues));
		return start(settings);
	}

	/**
	 * Starts the program again with the user settings file as it is, as after an exit.
	 */
	public static List<String> restart() throws Exception {
		for (String name : new String[] { "kanjidata", "vocabularydata", "penpendata" }) {
			Field field = KanjiTrain.class.getDeclaredField(name);
			field.setAccessible(true);
			field.set(null, null);
		}
		if (KanjiTrain.getFrame() != null) {
			KanjiTrain.getFrame().dispose();
		}
		return answering(TestProgram::answer, () -> new KanjiTrain());
	}

	private static File userSettingsFile() throws Exception {
		Properties system = new Properties();
		try (InputStream in = new FileInputStream("KanjiTrainSystem.properties")) {
			system.load(in);
		}
		return new File(system.getProperty("UserProps"));
	}

	public static Properties settings(String... keysAndValues) {
		Properties settings = new Properties();
		for (int i = 0; i < keysAndValues.length; i += 2) {
			settings.setProperty(keysAndValues[i], keysAndValues[i + 1]);
		}
		return settings;
	}

	/**
	 * Copies test data from the resources into the folder.
	 */
	public static File copy(String resource, File folder) throws Exception {
		File file = new File(folder, resource);
		try (InputStream in = TestProgram.class.getResourceAsStream("/" + resource)) {
			Files.copy(in, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		}
		return file;
	}

	/**
	 * Clicks the menu item, choosing the files in the file chooser it opens.
	 * 
	 * @return the messages shown meanwhile
	 */
	public static List<String> clickMenu(String menu, String item, final File... files) throws Exception {
		JMenuBar bar = find(KanjiTrain.getFrame(), JMenuBar.class);
		for (int m = 0; m < bar.getMenuCount(); m++) {
			JMenu jmenu = bar.getMenu(m);
			for (int i = 0; jmenu.getText().equals(menu) && i < jmenu.getItemCount(); i++) {
				final JMenuItem jitem = jmenu.getItem(i);
				if (jitem != null && jitem.getText().equals(item)) {
					return answering(dialog -> {
						JFileChooser chooser = find(dialog, JFileChooser.class);
						if (chooser != null) {
							if (chooser.isMultiSelectionEnabled()) {
								chooser.setSelectedFiles(files);
							} else {
								chooser.setSelectedFile(files[0]);
							}
							chooser.approveSelection();
							return true;
						}
						return answer(dialog);
					}, jitem::doClick);
				}
			}
		}
		throw new AssertionError("No menu item " + menu + " > " + item);
	}

	/**
	 * The usual answer: a status dialog is closed once its work has finished, a question is
	 * answered yes, any other dialog is closed.
	 */
	public static boolean answer(JDialog dialog) {
		if (dialog instanceof DlgStatusWhileAsyncWorking) {
			return button(dialog, JButton.class, "Close").isEnabled();
		}
		JOptionPane pane = find(dialog, JOptionPane.class);
		if (pane != null && pane.getOptionType() == JOptionPane.YES_NO_OPTION) {
			pane.setValue(JOptionPane.YES_OPTION);
		}
		return true;
	}

	/**
	 * Does the action on the event thread, as a click does, while every dialog that it opens is
	 * handed to the answer, on the event thread too, until the answer returns true; the dialog is
	 * then closed.
	 * 
	 * @return the messages of the message dialogs
	 */
	public static List<String> answering(final Predicate<JDialog> answer, Runnable action) throws Exception {
		final List<String> messages = Collections.synchronizedList(new ArrayList<String>());
		final List<Throwable> failures = Collections.synchronizedList(new ArrayList<Throwable>());
		final AtomicBoolean running = new AtomicBoolean(true);
		Thread watcher = new Thread(() -> {
			while (running.get()) {
				try {
					Thread.sleep(50);
					SwingUtilities.invokeAndWait(() -> {
						for (Window window : Window.getWindows()) {
							if (window instanceof JDialog && window.isShowing()) {
								JDialog dialog = (JDialog) window;
								JOptionPane pane = find(dialog, JOptionPane.class);
								boolean answered = true;
								try {
									answered = answer.test(dialog);
								} catch (Throwable t) {
									failures.add(t);
								}
								if (answered) {
									if (pane != null) {
										messages.add(String.valueOf(pane.getMessage()));
									}
									dialog.dispose();
								}
							}
						}
					});
				} catch (Exception e) {
					failures.add(e);
				}
			}
		});
		watcher.setDaemon(true);
		watcher.start();
		try {
			SwingUtilities.invokeAndWait(action);
		} finally {
			running.set(false);
			watcher.join();
		}
		if (!failures.isEmpty()) {
			throw new AssertionError(failures.get(0));
		}
		return messages;
	}

	public static <T extends AbstractButton> T button(Component component, Class<T> type, String text) {
		for (T button : findAll(component, type)) {
			if (button.getText().equals(text)) {
				return button;
			}
		}
		throw new AssertionError("No button " + text);
	}

	public static <T> T find(Component component, Class<T> type) {
		List<T> found = findAll(component, type);
		return found.isEmpty() ? null : found.get(0);
	}

	public static <T> List<T> findAll(Component component, Class<T> type) {
		List<T> found = new ArrayList<T>();
		if (type.isInstance(component)) {
			found.add(type.cast(component));
		}
		if (component instanceof Container) {
			for (Component child : ((Container) component).getComponents()) {
				found.addAll(findAll(child, type));
			}
		}
		return found;
	}
}
