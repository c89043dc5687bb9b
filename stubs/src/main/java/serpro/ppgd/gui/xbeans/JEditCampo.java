// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.gui.xbeans;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.border.Border;
import javax.swing.text.JTextComponent;

import serpro.ppgd.gui.pendencia.MapeamentoInformacaoEditCampo;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.RetornoValidacao;

/**
 * Base of the edit components. Each one is bound to an Informacao: it shows the formatted
 * content, writes back what is typed when the editor loses focus (setarCampo), follows the
 * Informacao's read-only and enabled state through an observer, shows its validation (red or
 * orange border and the messages as tooltip) and registers itself in
 * MapeamentoInformacaoEditCampo so that a pending item can take the user to it.
 */
public abstract class JEditCampo extends JPanel {

	private static final long serialVersionUID = 1L;

	private Informacao informacao;
	private JLabel rotulo;
	private final JLabel simbolo = new JLabel();
	private boolean validar = true;
	private boolean readOnlyFocusAble = true;
	private final ObservadorInformacao observador = new ObservadorInformacao();
	private List<RetornoValidacao> retornos = new ArrayList<RetornoValidacao>();
	private Border bordaEditor;
	private boolean bordaGuardada;
	private String dicaEditor;
	/** True while the view is being filled from the Informacao, so no write-back happens. */
	protected boolean atualizandoVisao;

	protected JEditCampo() {
		super(new BorderLayout());
		setOpaque(false);
		add(simbolo, BorderLayout.WEST);
	}

	/**
	 * Puts the editor in place and makes it write back when it loses focus or on Enter; Enter then
	 * goes on to the window (the Ok of a dialog). The write-back also runs, at once, when another
	 * component asks for the focus (a button pressed, transferFocus before saving), before the
	 * focus events are delivered.
	 */
	protected void instalaEditor(JComponent editor) {
		add(editor, BorderLayout.CENTER);
		editor.setInputVerifier(new InputVerifier() {
			@Override
			public boolean verify(JComponent input) {
				return true;
			}

			@Override
			public boolean shouldYieldFocus(JComponent input) {
				confirmaEdicao();
				return true;
			}
		});
		if (editor instanceof JTextComponent) {
			editor.getInputMap().put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "none");
			editor.addKeyListener(new KeyAdapter() {
				@Override
				public void keyPressed(KeyEvent e) {
					if (e.getKeyCode() == KeyEvent.VK_ENTER && e.getModifiers() == 0) {
						confirmaEdicao();
					}
				}
			});
		}
		editor.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent e) {
				if (!e.isTemporary()) {
					confirmaEdicao();
				}
			}
		});
	}

	/** The component the user types in. */
	public abstract JComponent getComponenteEditor();

	/** Shows the Informacao's content in the editor. */
	protected abstract void atualizaVisao();

	/** Writes what the editor holds back into the Informacao. */
	public abstract void setarCampo();

	public JComponent getComponenteFoco() {
		return getComponenteEditor();
	}

	/** Writes back (unless read-only or still being filled) and shows the new validation. */
	protected void confirmaEdicao() {
		if (informacao == null || informacao.isReadOnly() || atualizandoVisao) {
			return;
		}
		setarCampo();
		if (validar) {
			chamaValidacao();
		}
	}

	public Informacao getInformacao() {
		return informacao;
	}

	public void setInformacao(Informacao nova) {
		if (informacao != null) {
			informacao.removeObservador(observador);
			MapeamentoInformacaoEditCampo.desassocia(informacao, this);
		}
		informacao = nova;
		if (nova != null) {
			nova.addObservador(observador);
			MapeamentoInformacaoEditCampo.associa(nova, this);
		}
		atualizandoVisao = true;
		try {
			informacaoAlterada();
			atualizaVisao();
		} finally {
			atualizandoVisao = false;
		}
		mostraValidacao(new ArrayList<RetornoValidacao>());
		readOnlyPropertyChange(nova != null && nova.isReadOnly());
	}

	/** Called when another Informacao is bound; subclasses read its settings (options, size). */
	protected void informacaoAlterada() {
	}

	private void refazVisao() {
		atualizandoVisao = true;
		try {
			atualizaVisao();
		} finally {
			atualizandoVisao = false;
		}
	}

	/** Follows the read-only state of the Informacao. */
	protected void readOnlyPropertyChange(boolean readOnly) {
		boolean habilitado = informacao == null || informacao.isHabilitado();
		JComponent editor = getComponenteEditor();
		if (editor instanceof JTextComponent) {
			((JTextComponent) editor).setEditable(!readOnly);
			editor.setEnabled(habilitado);
		} else {
			editor.setEnabled(habilitado && !readOnly);
			for (java.awt.Component c : editor.getComponents()) {
				c.setEnabled(habilitado && !readOnly);
			}
		}
		getComponenteFoco().setFocusable(!readOnly || readOnlyFocusAble);
	}

	/**
	 * Validates the Informacao and shows the result; true when nothing is wrong. With
	 * setValidar(false) nothing is checked.
	 */
	public boolean chamaValidacao() {
		List<RetornoValidacao> lista = new ArrayList<RetornoValidacao>();
		if (validar && informacao != null) {
			for (Object o : informacao.validar()) {
				if (o instanceof RetornoValidacao && ((RetornoValidacao) o).getSeveridade() > 0) {
					lista.add((RetornoValidacao) o);
				}
			}
		}
		retornos = lista;
		final List<RetornoValidacao> mostrar = lista;
		if (SwingUtilities.isEventDispatchThread()) {
			mostraValidacao(mostrar);
		} else {
			SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					mostraValidacao(mostrar);
				}
			});
		}
		return lista.isEmpty();
	}

	private void mostraValidacao(List<RetornoValidacao> lista) {
		JComponent editor = getComponenteEditor();
		if (!bordaGuardada) {
			bordaEditor = editor.getBorder();
			dicaEditor = editor.getToolTipText();
			bordaGuardada = true;
		}
		if (lista.isEmpty()) {
			editor.setBorder(bordaEditor);
			editor.setToolTipText(dicaEditor);
			return;
		}
		byte maior = 0;
		for (RetornoValidacao r : lista) {
			maior = (byte) Math.max(maior, r.getSeveridade());
		}
		Color cor = maior >= 3 ? Color.RED : Color.ORANGE;
		editor.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createLineBorder(cor), bordaEditor));
		editor.setToolTipText("<html>" + getMensagens("<br>") + "</html>");
	}

	private String getMensagens(String separador) {
		StringBuilder sb = new StringBuilder();
		for (RetornoValidacao r : retornos) {
			if (sb.length() > 0) {
				sb.append(separador);
			}
			sb.append(r.getMensagemValidacao());
		}
		return sb.toString();
	}

	/** Shows the messages of the last validation in a modal dialog. */
	public void disparaPainelDicasModal() {
		if (retornos.isEmpty()) {
			return;
		}
		byte maior = 0;
		for (RetornoValidacao r : retornos) {
			maior = (byte) Math.max(maior, r.getSeveridade());
		}
		String titulo = informacao != null ? informacao.getNomeCampo() : "";
		JOptionPane.showMessageDialog(SwingUtilities.getWindowAncestor(this), getMensagens("\n"), titulo,
				maior >= 3 ? JOptionPane.ERROR_MESSAGE : JOptionPane.WARNING_MESSAGE);
	}

	/** Puts the cursor in the editor; with selecionar the text is selected too. */
	public void setaFoco(final boolean selecionar) {
		Runnable r = new Runnable() {
			@Override
			public void run() {
				JComponent c = getComponenteFoco();
				c.requestFocusInWindow();
				if (selecionar && c instanceof JTextComponent) {
					((JTextComponent) c).selectAll();
				}
			}
		};
		if (SwingUtilities.isEventDispatchThread()) {
			r.run();
		} else {
			SwingUtilities.invokeLater(r);
		}
	}

	public JLabel getRotulo() {
		return rotulo;
	}

	public void setRotulo(JLabel rotulo) {
		this.rotulo = rotulo;
	}

	/** Small label beside the editor ("=" for computed values, ">>" for carried-over ones). */
	public JLabel getSimbolo() {
		return simbolo;
	}

	public void setValidar(boolean validar) {
		this.validar = validar;
	}

	public boolean isReadOnlyFocusAble() {
		return readOnlyFocusAble;
	}

	public void setReadOnlyFocusAble(boolean readOnlyFocusAble) {
		this.readOnlyFocusAble = readOnlyFocusAble;
		if (informacao != null) {
			readOnlyPropertyChange(informacao.isReadOnly());
		}
	}

	@Override
	public void setToolTipText(String text) {
		super.setToolTipText(text);
		if (getComponenteEditor() != null) {
			getComponenteEditor().setToolTipText(text);
		}
		dicaEditor = text;
	}

	/**
	 * Inner class on purpose: closing a declaration removes the observers declared in
	 * JEditCampo (removeObservadores with JEditCampo.class).
	 */
	private class ObservadorInformacao extends Observador {
		@Override
		public void notifica(Object objeto, final String nomePropriedade, Object valorAntigo, Object valorNovo) {
			if (objeto != informacao) {
				return;
			}
			Runnable r = new Runnable() {
				@Override
				public void run() {
					if (informacao == null) {
						return;
					}
					if ("ReadOnly".equals(nomePropriedade) || "habilitado".equals(nomePropriedade)) {
						readOnlyPropertyChange(informacao.isReadOnly());
					} else {
						refazVisao();
					}
				}
			};
			if (SwingUtilities.isEventDispatchThread()) {
				r.run();
			} else {
				SwingUtilities.invokeLater(r);
			}
		}
	}
}
