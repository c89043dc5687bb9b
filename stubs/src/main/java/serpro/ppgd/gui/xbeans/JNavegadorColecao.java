// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.gui.xbeans;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;

import serpro.ppgd.infraestrutura.util.NavegadorColecaoEvent;
import serpro.ppgd.infraestrutura.util.NavegadorColecaoListener;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Observador;

/**
 * Browses the items of a Colecao one at a time: first, previous, next, last, a new item and
 * removal of the shown one. Listeners are told which item is shown (exibeOutro) or that the
 * collection became empty (exibeColecaoVazia).
 */
public class JNavegadorColecao extends JPanel {

	private static final long serialVersionUID = 1L;

	/** Text of the position label, e.g. "2/5"; indice is 1-based and 0 when empty. */
	public interface FormatadorInformacao {
		String formata(int indice, int total);
	}

	/** Asked before an item is removed; false keeps it. */
	public interface ConfirmadorExclusao {
		boolean confirmaExclusao(ObjetoNegocio objeto);
	}

	private final List<NavegadorColecaoListener> listeners = new ArrayList<NavegadorColecaoListener>();
	private final ObservadorColecao observador = new ObservadorColecao();
	private Colecao colecao;
	private ObjetoNegocio exibido;
	private FormatadorInformacao formatador = new FormatadorInformacao() {
		@Override
		public String formata(int indice, int total) {
			return indice + "/" + total;
		}
	};
	private ConfirmadorExclusao confirmador;

	private final JPanel painelBotoes = new JPanel(new FlowLayout(FlowLayout.LEFT, 2, 0));
	private final JButton primeiro = botao("|<", "primeiro", "Primeiro item");
	private final JButton anterior = botao("<", "anterior", "Item anterior");
	private final JLabel informacao = new JLabel();
	private final JButton proximo = botao(">", "proximo", "Próximo item");
	private final JButton ultimo = botao(">|", "ultimo", "Último item");
	private final JButton novo = botao("+", "novo", "Incluir novo item");
	private final JButton exclui = botao("-", "exclui", "Excluir o item mostrado");

	public JNavegadorColecao() {
		super(new FlowLayout(FlowLayout.LEFT, 0, 0));
		setOpaque(false);
		painelBotoes.setOpaque(false);
		painelBotoes.add(primeiro);
		painelBotoes.add(anterior);
		painelBotoes.add(informacao);
		painelBotoes.add(proximo);
		painelBotoes.add(ultimo);
		painelBotoes.add(novo);
		painelBotoes.add(exclui);
		add(painelBotoes);
		primeiro.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				exibe(0);
			}
		});
		anterior.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				exibe(getIndice() - 1);
			}
		});
		proximo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				exibe(getIndice() + 1);
			}
		});
		ultimo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				exibe(getLista().size() - 1);
			}
		});
		novo.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				incluiNovo();
			}
		});
		exclui.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				excluiExibido();
			}
		});
		atualizaBotoes();
	}

	protected JButton botao(String texto, String nome, String dica) {
		JButton b = new JButton(texto);
		b.setName(nome);
		b.setToolTipText(dica);
		b.setMargin(new java.awt.Insets(1, 4, 1, 4));
		return b;
	}

	/** The panel of the buttons, which take part in the focus cycle. */
	public JPanel getComponenteFoco() {
		return painelBotoes;
	}

	public void setColecao(Colecao nova) {
		if (colecao != null) {
			colecao.removeObservador(observador);
		}
		colecao = nova;
		exibido = null;
		if (nova != null) {
			nova.addObservador(observador);
		}
		exibe(0);
	}

	@SuppressWarnings("unchecked")
	private List<Object> getLista() {
		return colecao == null ? new ArrayList<Object>() : colecao.recuperarLista();
	}

	public boolean isVazio() {
		return getLista().isEmpty();
	}

	/** Position of the shown item, -1 when none. */
	private int getIndice() {
		List<Object> lista = getLista();
		for (int i = 0; i < lista.size(); i++) {
			if (lista.get(i) == exibido) {
				return i;
			}
		}
		return -1;
	}

	public ObjetoNegocio getObjetoExibido() {
		return exibido;
	}

	/** Shows the given item; false when it is not in the collection. */
	public boolean exibe(ObjetoNegocio objeto) {
		List<Object> lista = getLista();
		for (int i = 0; i < lista.size(); i++) {
			if (lista.get(i) == objeto) {
				exibe(i);
				return true;
			}
		}
		return false;
	}

	/** Shows the item at the position (kept within the list); tells the listeners. */
	public void exibe(int indice) {
		List<Object> lista = getLista();
		if (lista.isEmpty()) {
			exibido = null;
			atualizaBotoes();
			NavegadorColecaoEvent evt = new NavegadorColecaoEvent(this, null);
			for (NavegadorColecaoListener l : new ArrayList<NavegadorColecaoListener>(listeners)) {
				l.exibeColecaoVazia(evt);
			}
			return;
		}
		exibido = (ObjetoNegocio) lista.get(Math.max(0, Math.min(indice, lista.size() - 1)));
		atualizaBotoes();
		NavegadorColecaoEvent evt = new NavegadorColecaoEvent(this, exibido);
		for (NavegadorColecaoListener l : new ArrayList<NavegadorColecaoListener>(listeners)) {
			l.exibeOutro(evt);
		}
	}

	/** Adds a new item of the collection's type at the end and shows it. */
	private void incluiNovo() {
		if (colecao == null) {
			return;
		}
		ObjetoNegocio item;
		try {
			Class<?> tipo = Class.forName(colecao.getTipoItens());
			try {
				item = (ObjetoNegocio) tipo.getConstructor(ObjetoNegocio.class).newInstance(colecao);
			} catch (NoSuchMethodException e) {
				item = (ObjetoNegocio) tipo.newInstance();
			}
		} catch (Exception e) {
			throw new IllegalStateException("Não foi possível criar item de " + colecao.getTipoItens(), e);
		}
		getLista().add(item);
		exibe(item);
	}

	/** Removes the shown item, if the confirmer agrees, and shows its neighbour. */
	private void excluiExibido() {
		if (exibido == null || (confirmador != null && !confirmador.confirmaExclusao(exibido))) {
			return;
		}
		int indice = getIndice();
		getLista().remove(indice);
		exibe(indice);
	}

	protected void atualizaBotoes() {
		int total = getLista().size();
		int indice = getIndice();
		informacao.setText(formatador.formata(indice + 1, total));
		primeiro.setEnabled(indice > 0);
		anterior.setEnabled(indice > 0);
		proximo.setEnabled(indice >= 0 && indice < total - 1);
		ultimo.setEnabled(indice >= 0 && indice < total - 1);
		novo.setEnabled(colecao != null);
		exclui.setEnabled(exibido != null);
	}

	public void addNavegadorColecaoListener(NavegadorColecaoListener listener) {
		listeners.add(listener);
	}

	public void setFormatadorInformacao(FormatadorInformacao formatador) {
		this.formatador = formatador;
		atualizaBotoes();
	}

	public void setConfirmadorDeExclusao(ConfirmadorExclusao confirmador) {
		this.confirmador = confirmador;
	}

	public void setBotoesFocusables(boolean focaveis) {
		for (java.awt.Component c : painelBotoes.getComponents()) {
			c.setFocusable(focaveis);
		}
	}

	/**
	 * Items may leave the collection elsewhere (blank ones are dropped when pending items are
	 * checked): if the shown one is gone, its neighbour is shown.
	 */
	private class ObservadorColecao extends Observador {
		@Override
		public void notifica(Object objeto, String nomePropriedade, Object valorAntigo, Object valorNovo) {
			if (objeto != colecao) {
				return;
			}
			javax.swing.SwingUtilities.invokeLater(new Runnable() {
				@Override
				public void run() {
					if (exibido != null && getIndice() < 0) {
						exibe(0);
					} else if (exibido == null && !isVazio()) {
						exibe(0);
					} else {
						atualizaBotoes();
					}
				}
			});
		}
	}
}
