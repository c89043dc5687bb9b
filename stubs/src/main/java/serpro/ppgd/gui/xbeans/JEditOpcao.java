// Stands in for the platform class of the same name, written from its callers in this project.
package serpro.ppgd.gui.xbeans;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;

import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.SwingConstants;


/**
 * Edit component showing a choice as a row of radio buttons, one per option (code and
 * description). Choosing a radio writes its code into the Informacao.
 */
public class JEditOpcao extends JEditCampo {

	private static final long serialVersionUID = 1L;

	private final JPanel painel = new JPanel();
	private final Map<String, String> opcoes = new LinkedHashMap<String, String>();
	private final LinkedList<JRadioButton> radios = new LinkedList<JRadioButton>();
	private ButtonGroup grupo = new ButtonGroup();
	private String selecionado = null;
	private int orientacaoTexto = SwingConstants.RIGHT;

	public JEditOpcao() {
		super();
		painel.setOpaque(false);
		painel.setLayout(new BoxLayout(painel, BoxLayout.X_AXIS));
		instalaEditor(painel);
		setInformacao(null);
	}

	@Override
	public JComponent getComponenteEditor() {
		return painel;
	}

	/** The first radio receives the focus. */
	@Override
	public JComponent getComponenteFoco() {
		return radios.isEmpty() ? painel : radios.getFirst();
	}

	/** Replaces the options (code written into the Informacao, text shown). */
	protected void setOpcoes(Map<String, String> novas) {
		opcoes.clear();
		opcoes.putAll(novas);
		painel.removeAll();
		radios.clear();
		grupo = new ButtonGroup();
		for (final Map.Entry<String, String> op : opcoes.entrySet()) {
			final JRadioButton r = new JRadioButton(op.getValue());
			r.setOpaque(false);
			r.setHorizontalTextPosition(orientacaoTexto);
			if (getFont() != null) {
				r.setFont(getFont());
			}
			r.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent e) {
					selecionado = op.getKey();
					confirmaEdicao();
				}
			});
			grupo.add(r);
			radios.add(r);
			painel.add(r);
		}
		painel.revalidate();
	}

	public LinkedList<JRadioButton> getListaRadiosOrdenada() {
		return radios;
	}

	/** Where the text stands beside each radio (SwingConstants.LEFT, RIGHT...). */
	public void setOrientacaoTexto(int orientacao) {
		this.orientacaoTexto = orientacao;
		for (JRadioButton r : radios) {
			r.setHorizontalTextPosition(orientacao);
		}
	}

	@Override
	public void setFont(Font font) {
		super.setFont(font);
		if (radios != null) {
			for (JRadioButton r : radios) {
				r.setFont(font);
			}
		}
	}

	@Override
	protected void atualizaVisao() {
		String atual = getInformacao() == null ? null : getInformacao().asString();
		selecionado = null;
		grupo.clearSelection();
		int i = 0;
		for (String codigo : opcoes.keySet()) {
			if (codigo.equals(atual)) {
				radios.get(i).setSelected(true);
				selecionado = codigo;
			}
			i++;
		}
	}

	@Override
	public void setarCampo() {
		if (selecionado != null) {
			getInformacao().setConteudo(selecionado);
		}
	}
}
