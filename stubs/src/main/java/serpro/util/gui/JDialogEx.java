// Stands in for the platform class serpro.util.gui.JDialogEx, written from its callers in this
// project: a dialog shown modally by showModal, which returns the ModalResults set before it was
// hidden. Enter calls acionaAcaoPadrao, Escape acionaCancelamento; the window's close box asks
// canClose and then calls doClose.
package serpro.util.gui;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.AbstractAction;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

import serpro.util.ParamReferenciaObj;

public class JDialogEx extends JDialog {

	private static final long serialVersionUID = 1L;

	private ModalResults modalResult = ModalResults.CANCEL;
	private Object resultObject;

	public JDialogEx(Frame owner) {
		super(owner);
		inicializa();
	}

	public JDialogEx(Dialog owner) {
		super(owner);
		inicializa();
	}

	protected void inicializa() {
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				if (canClose(e))
					doClose();
			}
		});
		JComponent raiz = getRootPane();
		raiz.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "acaoPadrao");
		raiz.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancelamento");
		raiz.getActionMap().put("acaoPadrao", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				acionaAcaoPadrao();
			}
		});
		raiz.getActionMap().put("cancelamento", new AbstractAction() {
			private static final long serialVersionUID = 1L;

			public void actionPerformed(ActionEvent e) {
				acionaCancelamento();
			}
		});
	}

	/** Enter pressed in the dialog. */
	public void acionaAcaoPadrao() {
	}

	/** Escape pressed in the dialog. */
	public void acionaCancelamento() {
	}

	/** Asked before the close box hides the dialog. */
	public boolean canClose(WindowEvent evento) {
		return true;
	}

	/** The close box: hides the dialog as cancelled. */
	protected void doClose() {
		setModalResult(ModalResults.CANCEL);
		setVisible(false);
	}

	/**
	 * A dialog shown without showModal (the report viewer) stays usable over the modal dialog it
	 * was opened from.
	 */
	@Override
	public void setVisible(boolean visivel) {
		if (visivel && !isModal())
			setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
		super.setVisible(visivel);
	}

	/** Shows the dialog over pai and waits until it is hidden. */
	public ModalResults showModal(Component pai) {
		setModal(true);
		setLocationRelativeTo(pai);
		setVisible(true);
		dispose();
		return modalResult;
	}

	/** As showModal(pai), handing the dialog's result object back through param. */
	public ModalResults showModal(Component pai, ParamReferenciaObj<Object> param) {
		ModalResults r = showModal(pai);
		if (param != null)
			param.setValor(getResultObject());
		return r;
	}

	public ModalResults getModalResult() {
		return modalResult;
	}

	public void setModalResult(ModalResults modalResult) {
		this.modalResult = modalResult;
	}

	public Object getResultObject() {
		return resultObject;
	}

	public void setResultObject(Object resultObject) {
		this.resultObject = resultObject;
	}
}
