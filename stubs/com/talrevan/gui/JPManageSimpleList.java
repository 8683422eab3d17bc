/*
 * Stand-in for com.talrevan.gui.JPManageSimpleList of the maker's helper library, which no registry
 * serves. Written from this program's callers.
 */
package com.talrevan.gui;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.text.Document;

/**
 * Shows a list that the user edits in place: the text of the field is added with "+", the selected
 * entry is removed with "-". Changes go straight into the list handed to {@link #setModel(List)}.
 */
public class JPManageSimpleList<T, D extends Document> extends JPanel {
	private static final long serialVersionUID = 1L;
	private List<T> model;
	private JList<T> list = new JList<T>();
	private JTextField field = new JTextField();

	public JPManageSimpleList(D document) {
		super(new BorderLayout());
		field.setDocument(document);
		JButton add = new JButton("+");
		JButton remove = new JButton("-");
		add.addActionListener(new ActionListener() {
			@SuppressWarnings("unchecked")
			public void actionPerformed(ActionEvent e) {
				if (model != null && field.getText().length() > 0) {
					model.add((T) field.getText());
					field.setText("");
					setModel(model);
				}
			}
		});
		remove.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (model != null && list.getSelectedIndex() >= 0) {
					model.remove(list.getSelectedIndex());
					setModel(model);
				}
			}
		});
		JPanel edit = new JPanel(new BorderLayout());
		edit.add(field, BorderLayout.CENTER);
		edit.add(add, BorderLayout.WEST);
		edit.add(remove, BorderLayout.EAST);
		add(new JScrollPane(list), BorderLayout.CENTER);
		add(edit, BorderLayout.SOUTH);
	}

	public void setModel(List<T> model) {
		this.model = model;
		list.setListData(new Vector<T>(model));
	}
}
