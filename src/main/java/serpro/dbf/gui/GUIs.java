package serpro.dbf.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JOptionPane;
import javax.swing.border.Border;
import javax.swing.border.TitledBorder;

import serpro.dbf.app.DBFs;
import serpro.ppgd.infraestrutura.PlataformaPPGD;

/**
 * Shared borders and dialog helpers, all parented to the main window unless a parent is given.
 */
public class GUIs {
	public final static Color COR_BORDA_PAINEL = new Color(10, 36, 106);
	public final static Font FONTE_BORDA_PAINEL = new Font("Dialog", 1, 12);

	/**
	 * Obtém uma borda padronizada pela aplicação, apenas suprindo o título.
	 * 
	 * 
	 * @param titulo
	 * @return Borda
	 */
	public static Border border(String titulo) {
		// Every panel gets the same font and colour so titled borders look uniform.
		return BorderFactory.createTitledBorder(null, titulo, TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION,
				FONTE_BORDA_PAINEL, COR_BORDA_PAINEL);
	}

	/**
	 * Método auxiliar para jogar uma caixa de informação na tela.
	 * 
	 * @param id
	 * @param tits
	 * @param titulo
	 */
	public static void menssagem(String id, String[] tits, String titulo) {
		// The text comes from the message bundle by id, with tits filling its parameters.
		JOptionPane.showMessageDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), DBFs.getmsg(id, tits), titulo, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Método auxiliar para jogar uma mensagem de confirmação na tela.
	 * 
	 * @param id
	 * @param tits
	 * @param titulo
	 * @return
	 */
	public static boolean ok_cancel(String id, String[] tits, String titulo) {
		// True only when OK (option 0) is chosen; closing the dialog counts as cancel.
		return 0 == JOptionPane.showConfirmDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), DBFs.getmsg(id, tits), titulo, JOptionPane.OK_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE);
	}

	/**
	 * Método para abrir uma caixa "Informação" para o usuário
	 * 
	 * @param msg
	 *            - Mensagem a ser exibida
	 * @param titulo
	 *            - Título a ser exibido
	 */
	public static void informa(String msg, String titulo) {
		informa(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), msg, titulo);
	}

	/**
	 * Método gui para simplificar a chamada de uma caixa "Informação".
	 * 
	 * @param id
	 * @param tits
	 * @param titulo
	 */
	public static void informa(Component pai, String id, String[] tits, String titulo) {
		JOptionPane.showMessageDialog(pai, DBFs.getmsg(id, tits), titulo, JOptionPane.INFORMATION_MESSAGE);
	}

	public static void informa(Component pai, String msg, String titulo) {
		JOptionPane.showMessageDialog(pai, msg, titulo, JOptionPane.INFORMATION_MESSAGE);
	}

	/**
	 * Método para abrir uma caixa "Erro" para o usuário
	 * 
	 * @param msg
	 *            - Mensagem a ser exibida
	 * @param titulo
	 *            - Título a ser exibido
	 */
	public static void erro(String msg, String titulo) {
		erro(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), msg, titulo);
	}

	public static void erro(Component pai, String msg, String titulo) {
		JOptionPane.showMessageDialog(pai, msg, titulo, JOptionPane.ERROR_MESSAGE);
	}

	public static void erro(Component pai, String id, String[] tits, String titulo) {
		JOptionPane.showMessageDialog(pai, DBFs.getmsg(id, tits), titulo, JOptionPane.ERROR_MESSAGE);
	}

	public static boolean sim_nao(Component pai, String msg, String titulo) {
		// True only for Yes (option 0); No or closing the dialog returns false.
		return 0 == JOptionPane.showConfirmDialog(pai, msg, titulo, JOptionPane.YES_NO_OPTION);
	}

	public static boolean sim_nao(String msg, String titulo) {
		return sim_nao(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), msg, titulo);
	}

	public static void aviso(String msg, String titulo) {
		aviso(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), msg, titulo);
	}

	public static void aviso(Component pai, String msg, String titulo) {
		JOptionPane.showMessageDialog(pai, msg, titulo, JOptionPane.WARNING_MESSAGE);
	}

	public static void aviso(Component pai, String id, String[] tits, String titulo) {
		JOptionPane.showMessageDialog(pai, DBFs.getmsg(id, tits), titulo, JOptionPane.WARNING_MESSAGE);
	}
}
