/*
 * Stand-in for com.talrevan.gui.DlgStatusWhileAsyncWorking of the maker's helper library, which no
 * registry serves. Written from this program's callers.
 */
package com.talrevan.gui;

import com.talrevan.utils.IAsyncWorker;
import com.talrevan.utils.IAsynchWorkerController;
import com.talrevan.utils.NullSavePropertyWrapper;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/**
 * Runs a worker in the background and lists its messages; it can be closed once the work is done.
 */
public class DlgStatusWhileAsyncWorking extends JDialog implements IAsynchWorkerController {
	private static final long serialVersionUID = 1L;
	private IAsyncWorker worker;
	private NullSavePropertyWrapper properties;
	private String key;
	private JTextArea messages = new JTextArea();
	private JButton close = new JButton("Close");

	public DlgStatusWhileAsyncWorking(Frame owner, String title, boolean modal, IAsyncWorker worker,
			NullSavePropertyWrapper properties, String key) {
		super(owner, title, modal);
		this.worker = worker;
		this.properties = properties;
		this.key = key;
		messages.setEditable(false);
		close.setEnabled(false);
		close.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				GUIHelper.saveWindowSizeAndPosition(DlgStatusWhileAsyncWorking.this, DlgStatusWhileAsyncWorking.this.key,
						DlgStatusWhileAsyncWorking.this.properties);
				dispose();
			}
		});
		setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);
		getContentPane().add(new JScrollPane(messages), BorderLayout.CENTER);
		getContentPane().add(close, BorderLayout.SOUTH);
		GUIHelper.loadWindowSizeAndPosition(this, key, properties);
	}

	/**
	 * Calls the worker's preWork here; a reason it returns is shown and nothing runs. Otherwise the
	 * worker runs on a thread of its own while the dialog is shown.
	 */
	public void startWorking() {
		String reason = worker.preWork(this);
		if (reason != null) {
			JOptionPane.showMessageDialog(getOwner(), reason, getTitle(), JOptionPane.INFORMATION_MESSAGE);
			dispose();
			return;
		}
		new Thread(worker, getTitle()).start();
		setVisible(true);
	}

	public void showMessage(final String message) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				messages.append(message + "\n");
			}
		});
	}

	public void harkenWorkHasFinished() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				close.setEnabled(true);
				setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
				worker.postWork(DlgStatusWhileAsyncWorking.this);
			}
		});
	}
}
