/*
 * Wraps a content panel in a scrolling frame with a two-level title header and a processing banner
 * that follows the declaration's batch-processing flag. setAreaUtil installs the content. It
 * copies titles and a header colour from an AbstractVGJPanel, puts the panel in the scroll view,
 * applies the flag's current state and registers oProcessamento on that flag. Later flag changes
 * then flow through setProcessando into setAvisoProcessamento and on to the content panel. The
 * PainelListener callbacks are forwarded only when the content is an AbstractVGJPanel. Header
 * widgets are built lazily by their getters, and finalize unregisters the observer.
 */
package serpro.dbf.gui.paineis;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

import serpro.dbf.app.Controle;
import serpro.dbf.app.DBFLog;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.Observador;

public class CascaPainel extends JPanel implements PainelListener{
	private static final long serialVersionUID = 1L;
	private JLabel jLTitulo1;
	private JLabel jLTitulo2;
	private JScrollPane jScrollPane;
	private JPanel jPTitulo2;
	private JPanel jPAreaUtil=null;
	private JPanel jPCima=null;
	private JPanel jPProcessamento=null;
	private JLabel jLAvisoProcessamento=null;
	
	/**
	 * A single observer instance is used for every registration and for finalize, so the same
	 * reference can later be removed from the flag.
	 */
	private final Observador oProcessamento;
	private JProgressBar jPBProcessamento=null;

	public CascaPainel() {
		initialize();
		setTitulo1("");
		setTitulo2("");
		// Nothing reaches this observer until setAreaUtil registers it on the batch flag.
		oProcessamento = new Observador() {
			@Override
			public void notifica(Object info, String nomecampo, Object valorantigo, Object novovalor) {
				// Notifications whose field name differs from the notifying Informacao's own name
				// are ignored; info is then cast to Logico, so only Logico sources are expected.
				if (!nomecampo.equals(((Informacao) info).getNomeCampo())) return;
				// Processing counts as on only when the formatted content is the Logico.SIM
				// reference itself (== comparison); any other value clears the banner.
				CascaPainel.this.setProcessando(((Logico) info).getConteudoFormatado() == Logico.SIM);
			}
		};
	}

	private void initialize() {

		this.setLayout(new BorderLayout());
		this.setSize(new Dimension(450, 368));
		this.add(getScPrincipal(), BorderLayout.CENTER);
		this.add(getPCima(), BorderLayout.NORTH);
		
	}
	
	/**
	 * The banner row is shown only for a non-null, non-empty message, while null or "" hides it.
	 * The content panel is disabled while the banner is visible and enabled again when it is
	 * hidden, so setAvisoProcessamento(null) re-enables it.
	 */
	protected void setAvisoProcessamento(String aviso) {
		boolean temAviso = aviso != null && !aviso.equals("");
		getPProcessamento().setVisible(temAviso);
		// The bar reports no progress value, so it is always put in indeterminate mode, even while
		// hidden.
		getProgressProcessamento().setIndeterminate(true);
		// The html wrapper makes the label render the message as HTML so long text can wrap; null
		// becomes empty text.
		getjLAvisoProcessamento().setText("<html>"+(aviso==null?"":aviso)+"</html>");
		// Visibility is read back from the banner panel set just above, so the content's enabled
		// state always mirrors the banner.
		if (getAreaUtil()!=null) getAreaUtil().setEnabled(!getPProcessamento().isVisible());
	}

	public Observador getoProcessamento() {
		return oProcessamento;
	}

	public JPanel getAreaUtil() {
		return jPAreaUtil;
	}

	/**
	 * Order matters: titles, colours and the back-reference are set first. Then the panel is
	 * shown, the current batch state is applied and the observer is attached. depoisInstanciar
	 * runs last, so the content sees a fully wired shell. Content that is not an AbstractVGJPanel
	 * keeps the previous titles and header colour.
	 */
	public void setAreaUtil(JPanel pAreaUtil) {
		this.jPAreaUtil = pAreaUtil;
		if (pAreaUtil instanceof AbstractVGJPanel) {
			setTitulo1(((AbstractVGJPanel) pAreaUtil).getTituloNivel1());
			setTitulo2(((AbstractVGJPanel) pAreaUtil).getTituloNivel2());
			Color cor = ((AbstractVGJPanel) pAreaUtil).getFicha().getCor(); 
			getPTitulo2().setBackground(cor);
			// The border is a lighter tint of the content's colour, computed by corMaisClara with
			// factor .6.
			getPTitulo2().setBorder(BorderFactory.createLineBorder(corMaisClara(cor, .6), 2));
			((AbstractVGJPanel) pAreaUtil).setPainelInvolucro(this);
		}
		getScPrincipal().setViewportView(pAreaUtil);
		// The flag's present value is applied before observing it, so a batch already running when
		// the panel is installed shows the banner at once.
		Logico processandoBatch = Controle.getControle().getDeclaracao().getProcessandoBatch();
		setProcessando(processandoBatch.getConteudoFormatado() == Logico.SIM);
		processandoBatch.addObservador(getoProcessamento());
		if (pAreaUtil instanceof AbstractVGJPanel) ((AbstractVGJPanel)pAreaUtil).depoisInstanciar();
	}
	
	@Override
	public void antesPerderFoco() {
		// Does nothing when no content is set or the content is not an AbstractVGJPanel.
		if (getAreaUtil()==null || ! (getAreaUtil() instanceof AbstractVGJPanel)) return;
		((AbstractVGJPanel)getAreaUtil()).antesPerderFoco();
	}

	@Override
	public void antesExibir() {
		// The content's JEdit sizes are adjusted after its own antesExibir, each time the panel is
		// about to be shown.
		if (getAreaUtil() instanceof AbstractVGJPanel) {
			((AbstractVGJPanel) getAreaUtil()).antesExibir();
			((AbstractVGJPanel) getAreaUtil()).acertaTamanhosJEdits();
		}
	}

	@Override
	public void depoisExibir() {
		if (getAreaUtil() instanceof AbstractVGJPanel) {
			((AbstractVGJPanel) getAreaUtil()).depoisExibir();
		}
	}

	/**
	 * Left empty because the content's depoisInstanciar is called from setAreaUtil instead.
	 */
	@Override
	public void depoisInstanciar() {
	}

	/**
	 * titulo must not be null, since equals is called on it. An empty title hides the first label
	 * entirely, while setTitulo2 leaves the second label visible whatever its text.
	 */
	public void setTitulo1(String titulo) {
		getjLTitulo1().setText(titulo);
		getjLTitulo1().setVisible(!titulo.equals( ""));
	}

	public void setTitulo2(String titulo) {
		getjLTitulo2().setText(titulo);
	}
	
	/**
	 * Maps the flag to the fixed waiting message or to no message, then forwards the same state to
	 * an AbstractVGJPanel content.
	 */
	private void setProcessando(boolean bProcessando) {
		if (bProcessando) {
			setAvisoProcessamento("Há processamento pendente. Aguarde seu término...");
		} else {
			setAvisoProcessamento(null);
		}
		if (getAreaUtil()!=null && getAreaUtil() instanceof AbstractVGJPanel) ((AbstractVGJPanel)getAreaUtil()).setProcessando(bProcessando);
	}
	

	/**
	 * Detaches oProcessamento from the batch flag when the panel is collected, but only while
	 * Controle reports open. super.finalize runs first, and any failure while detaching is logged
	 * as a warning rather than thrown.
	 */
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
		try {
			if (Controle.getControle().isOpen())
				Controle.getControle().getDeclaracao().getProcessandoBatch().removeObservador(getoProcessamento());
		} catch (Exception e) {
			DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
		}
	}



	private JLabel getjLTitulo2() {
		if (jLTitulo2 == null) {
			jLTitulo2 = new JLabel();
			jLTitulo2.setText("Titulo 2");
			jLTitulo2.setHorizontalAlignment(SwingConstants.CENTER);
			jLTitulo2.setFont(new Font("Arial", Font.BOLD, 14));
			jLTitulo2.setForeground(Color.white);
		}
		return jLTitulo2;
	}



	/**
	 * The blue background and default border are replaced by setAreaUtil when the content is an
	 * AbstractVGJPanel.
	 */
	private JPanel getPTitulo2() {
		if (jPTitulo2 == null) {
			jPTitulo2 = new JPanel();
			jPTitulo2.setLayout(new BorderLayout());
			jPTitulo2.setBackground(Color.blue);
			jPTitulo2.setForeground(Color.white);
			jPTitulo2.setBorder(BorderFactory.createLineBorder(new Color(0, 153, 204), 2));
			jPTitulo2.setPreferredSize(new Dimension(55, 20));
			jPTitulo2.add(getjLTitulo2(), BorderLayout.SOUTH);
		}
		return jPTitulo2;
	}


	private JScrollPane getScPrincipal() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setPreferredSize(new Dimension(200, 40));
			jScrollPane.setViewportBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			jScrollPane.setCursor(new Cursor(java.awt.Cursor.DEFAULT_CURSOR));
			jScrollPane.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.LOWERED));
		}
		return jScrollPane;
	}


	private JLabel getjLTitulo1() {
		if (jLTitulo1 == null) {
			jLTitulo1 = new JLabel();
			jLTitulo1.setFont(new Font("Arial", Font.BOLD, 14));
			jLTitulo1.setForeground(Color.blue);
			jLTitulo1.setText("Titulo 1");
			jLTitulo1.setHorizontalTextPosition(SwingConstants.CENTER);
			jLTitulo1.setHorizontalAlignment(SwingConstants.CENTER);
			jLTitulo1.setVisible(true);
		}
		return jLTitulo1;
	}
	private JLabel getjLAvisoProcessamento() {
		if (jLAvisoProcessamento == null) {
			jLAvisoProcessamento = new JLabel();
			jLAvisoProcessamento.setText("lAvisoProcessamento");
			jLAvisoProcessamento.setForeground(new Color(133, 72, 72));
			jLAvisoProcessamento.setHorizontalAlignment(JLabel.CENTER);
			jLAvisoProcessamento.setFont(new Font("Tahoma", Font.BOLD, 12));
		}
		return jLAvisoProcessamento;
	}
	/**
	 * This method initializes jPCima	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPCima() {
		// Row 0 holds the first title spanning both columns. Row 1 splits the width equally
		// (weightx 1.0 each) between the coloured second-title panel, which has 3/4-pixel insets,
		// and the processing banner.
		if (jPCima == null) {
			GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
			gridBagConstraints2.gridx = 1;
			gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints2.weightx = 1.0;
			gridBagConstraints2.gridy = 1;
			GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
			gridBagConstraints1.gridx = 0;
			gridBagConstraints1.ipadx = 0;
			gridBagConstraints1.insets = new Insets(3, 4, 3, 4);
			gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints1.weightx = 1.0;
			gridBagConstraints1.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.ipadx = 0;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints.gridwidth = 2;
			gridBagConstraints.gridy = 0;
			jPCima = new JPanel();
			jPCima.setLayout(new GridBagLayout());
			jPCima.add(getjLTitulo1(), gridBagConstraints);
			jPCima.add(getPTitulo2(), gridBagConstraints1);
			jPCima.add(getPProcessamento(), gridBagConstraints2);
		}
		return jPCima;
	}
	/**
	 * This method initializes jPProcessamento	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPProcessamento() {
		if (jPProcessamento == null) {
			GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
			gridBagConstraints6.gridx = 1;
			gridBagConstraints6.weightx = 0.2D;
			gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints6.gridy = 0;
			GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
			gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			// -1 is GridBagConstraints.RELATIVE on both axes; with weightx 1.0 against the bar's
			// 0.2, the message label takes most of the extra width.
			gridBagConstraints4.gridy = -1;
			gridBagConstraints4.weightx = 1.0D;
			gridBagConstraints4.gridx = -1;
			jPProcessamento = new JPanel();
			jPProcessamento.setLayout(new GridBagLayout());
			jPProcessamento.add(getjLAvisoProcessamento(), gridBagConstraints4);
			jPProcessamento.add(getProgressProcessamento(), gridBagConstraints6);
		}
		return jPProcessamento;
	}

	/**
	 * This method initializes jPBProcessamento	
	 * 	
	 * @return javax.swing.JProgressBar	
	 */
	private JProgressBar getProgressProcessamento() {
		if (jPBProcessamento == null) {
			jPBProcessamento = new JProgressBar();
			jPBProcessamento.setPreferredSize(new Dimension(18, 14));
			jPBProcessamento.setBorderPainted(false);
		}
		return jPBProcessamento;
	}

	/**
	 * Returns a lighter tint of cor by dividing each channel by lateralClaro (expected between 0
	 * and 1) and capping it at 255. When a channel is left unchanged by the scaling, because it is
	 * 0 or already 255, the other two channels get a flat boost of 255*lateralClaro. Example with
	 * .6 and pure blue (0,0,255): rc stays 0, so gc and bc gain about 153. bc was already capped
	 * at 255, giving roughly (0,153,255).
	 */
	private Color corMaisClara(Color cor, double lateralClaro) {
		int iClaro = 255;
		int r=cor.getRed(), g=cor.getGreen(), b=cor.getBlue();
		// This is the floor for small nonzero channels; with lateralClaro .6, (int)(1/0.4) is 2.
		int minimo = (int) (1 / (1-lateralClaro)); 
		// Pure black cannot be lightened by division, so it returns a grey of minimo, which is
		// (2,2,2) for .6.
		if (r==0&&g==0&&b==0) return new Color(minimo, minimo, minimo);
		// Channel 1 divided by .6 truncates back to 1. Raising such channels to minimo makes
		// division change them, so only channels at 0 or 255 pass the equality tests below.
		if (r>0 && r<minimo) r=minimo;
		if (g>0 && g<minimo) g=minimo;
		if (b>0 && b<minimo) b=minimo;
		int rc = Math.min((int) (r/lateralClaro), iClaro);
		int gc = Math.min((int) (g/lateralClaro), iClaro);
		int bc = Math.min((int) (b/lateralClaro), iClaro);
		// Each later test compares against values already boosted by earlier tests, so a boost
		// applied here makes the equality tests on those channels fail.
		if (rc == r){
			gc += iClaro*lateralClaro; 
			bc += iClaro*lateralClaro;
		}
		if (gc == g){
			rc += iClaro*lateralClaro; 
			bc += iClaro*lateralClaro;
		}
		if (bc == b){
			rc += iClaro*lateralClaro; 
			gc += iClaro*lateralClaro;
		}
		// Boosts can push channels past 255, so every channel is capped again.
		return new Color(Math.min(rc, iClaro), Math.min(gc, iClaro), Math.min(bc, iClaro));
	}

	
	
}
