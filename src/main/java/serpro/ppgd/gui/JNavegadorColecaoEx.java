package serpro.ppgd.gui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JOptionPane;

import serpro.ppgd.gui.xbeans.JNavegadorColecao;
import serpro.ppgd.negocio.ObjetoNegocio;

/**
 * Navegador de coleção com o botão Localizar, que chama o localizador informado pelo painel.
 */
public class JNavegadorColecaoEx extends JNavegadorColecao {

	private static final long serialVersionUID = 1L;

	/** Quem procura um item da coleção (normalmente abrindo um diálogo de busca). */
	public interface ILocalizador {
		/**
		 * Called on the event thread when Localizar is pressed and a localizador is set.
		 */
		void localiza();
	}

	/** Mostra a posição como "Item 2 de 5". */
	public static final FormatadorInformacao FORMATADOR_INFO_PADRAO = new FormatadorInformacao() {
		@Override
		public String formata(int indice, int total) {
			// With zero items the text is "Nenhum item" whatever the index; otherwise the index is
			// shown as received.
			return total == 0 ? "Nenhum item" : "Item " + indice + " de " + total;
		}
	};

	/** Pede ao usuário que confirme a exclusão do item mostrado. */
	public static final ConfirmadorExclusao confirmacaoExclusaoPadrao = new ConfirmadorExclusao() {
		@Override
		public boolean confirmaExclusao(ObjetoNegocio objeto) {
			// With a null parent the dialog is not tied to any window; closing it returns false,
			// like No.
			return JOptionPane.showConfirmDialog(null, "Confirma a exclusão do item mostrado?", "Excluir",
					JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION;
		}
	};

	private ILocalizador localizador;
	/**
	 * Created in a field initializer, which runs only after the base constructor has finished.
	 */
	private final JButton localizar = botao("Localizar", "localizar", "Localizar um item");

	public JNavegadorColecaoEx() {
		super();
		getComponenteFoco().add(localizar);
		// Starts disabled; atualizaBotoes enables it once there is a localizador and the
		// collection is not empty.
		localizar.setEnabled(false);
		localizar.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				// Guards against clicks that arrive after setLocalizador(null).
				if (localizador != null) {
					localizador.localiza();
				}
			}
		});
	}

	public void setLocalizador(ILocalizador localizador) {
		this.localizador = localizador;
		// Refreshes at once so the button state matches the new localizador.
		atualizaBotoes();
	}

	@Override
	protected void atualizaBotoes() {
		super.atualizaBotoes();
		// Called from the base constructor too, before this class's fields exist.
		if (localizar != null) {
			localizar.setEnabled(localizador != null && !isVazio());
		}
	}
}
