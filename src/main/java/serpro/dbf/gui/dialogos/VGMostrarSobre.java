/*
 * Shows the DBF "about" dialog. It has a title label, a name and version label, a clickable icon
 * and a framed scroll pane with an HTML label, laid out in a GridBagLayout next to the inherited
 * OK button. The constructor must call initialize first. The lazy getters reached through
 * setContentPane create the labels and the scroll pane that the constructor then fills, and before
 * that those fields are still null. Clicking the icon switches the scrolled label between two HTML
 * resources. When it switches to the second page, it also starts a Rolagem on the scroll pane.
 */
package serpro.dbf.gui.dialogos;

import com.jgoodies.uif_lite.panel.SimpleInternalFrame;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;
import java.util.regex.Matcher;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.DBFLog;
import serpro.util.FileUtils;

public class VGMostrarSobre extends AbstractDialogDBF {

	@Override
	public String getHelpId() {
		return "Apresentacao";
	}

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane = null;
	private SimpleInternalFrame molduraTextos = null;
	private JLabel lSistema = null;
	private JLabel lNomeSistema = null;
	private JScrollPane scrollPane = null;
	private JLabel lTexto = null;
	private JLabel imagem = null;

	/**
	 * This method initializes this
	 *
	 * @return void
	 */
	private void initialize() {
		// The fixed size is 588x407. setContentPane is what first calls getJContentPane, so every
		// component the constructor touches is built here.
		this.setSize(new Dimension(588, 407));
		this.setContentPane(getJContentPane());
	}

	public VGMostrarSobre() {
		initialize();
		setTitle("Sobre o DBF 7.0");
		lSistema.setText("<HTML>DBF</HTML>");
		lNomeSistema.setText("<HTML><CENTER>Declaração de Benefícios Fiscais<BR>Versão 7.0</CENTER></HTML>");
		// The dialog starts on the first page. The listener's exibiu flag tracks which page is
		// showing.
		lTexto.setText(getTexto1());
		imagem.addMouseListener(new MouseAdapter() {
			// Each listener keeps at most one Rolagem. A new one is made only on first use or
			// after the previous thread has stopped, so fast repeated clicks never start
			// overlapping ones.
			private Rolagem rolagem;

			// This is false while the first page is shown, and each click flips it.
			private boolean exibiu = false;

			/** (non-Javadoc)
			 * @see java.awt.event.MouseAdapter#mouseClicked(java.awt.event.MouseEvent)
			 */
			@Override
			public void mouseClicked(MouseEvent event) {
				// Trace: the first click shows page 2 and starts a Rolagem. The second click
				// restores page 1 and leaves the thread alone. The third click shows page 2 again,
				// but starts a new Rolagem only if the old one is no longer alive.
				if(!exibiu) {
					if(rolagem != null) {
						if(!rolagem.isAlive()) {
							rolagem = new Rolagem(scrollPane);
							rolagem.start();
						}
					} else {
						rolagem = new Rolagem(scrollPane);
						rolagem.start();
					}
					lTexto.setText(getTexto2());
					exibiu = true;
				} else {
					lTexto.setText(getTexto1());
					exibiu = false;
				}
			}

		});

	}

	/**
	 * This method initializes jContentPane	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJContentPane() {
		// The panel is built once. Title, name and icon stack in column 2 (rows 0 to 2). The text
		// frame sits in column 3 spanning those three rows, and the OK button goes under it in row
		// 3, anchored east.
		if (jContentPane == null) {
			GridBagConstraints constraintsBotaoOk = new GridBagConstraints();
			constraintsBotaoOk.gridx = 3;
			constraintsBotaoOk.anchor = GridBagConstraints.EAST;
			constraintsBotaoOk.insets = new Insets(5, 0, 5, 10);
			constraintsBotaoOk.gridy = 3;
			GridBagConstraints constraintsImagem = new GridBagConstraints();
			constraintsImagem.gridx = 2;
			// weighty 1.0 gives row 2 all spare height, and the SOUTH anchor keeps the icon at its
			// bottom edge.
			constraintsImagem.weighty = 1.0;
			constraintsImagem.anchor = GridBagConstraints.SOUTH;
			constraintsImagem.gridy = 2;
			imagem = new JLabel();
			imagem.setText("");
			imagem.setCursor(new Cursor(Cursor.CROSSHAIR_CURSOR));
			// The leading slash makes the path absolute from the classpath root. getTexto2 instead
			// resolves its images through the system class loader without a slash.
			imagem.setIcon(new ImageIcon(getClass().getResource("/imagens/srf64.gif")));
			GridBagConstraints constraintsNomeSistema = new GridBagConstraints();
			constraintsNomeSistema.gridx = 2;
			constraintsNomeSistema.fill = GridBagConstraints.HORIZONTAL;
			constraintsNomeSistema.insets = new Insets(8, 0, 0, 0);
			constraintsNomeSistema.gridy = 1;
			lNomeSistema = new JLabel();
			// This placeholder is overwritten by the constructor with the HTML name and version.
			lNomeSistema.setText("NomeSistema");
			lNomeSistema.setFont(new Font("Tahoma", Font.BOLD, 12));
			lNomeSistema.setHorizontalAlignment(SwingConstants.CENTER);
			lNomeSistema.setPreferredSize(new Dimension(100, 45));
			lNomeSistema.setMinimumSize(new Dimension(82, 45));
			lNomeSistema.setMaximumSize(new Dimension(82, 45));
			lNomeSistema.setVerticalAlignment(SwingConstants.TOP);
			lNomeSistema.setForeground(Color.blue);
			GridBagConstraints constraintsSistema = new GridBagConstraints();
			constraintsSistema.gridx = 2;
			constraintsSistema.weightx = 0.0D;
			constraintsSistema.fill = GridBagConstraints.HORIZONTAL;
			constraintsSistema.insets = new Insets(8, 0, 0, 0);
			constraintsSistema.gridy = 0;
			lSistema = new JLabel();
			lSistema.setText("SiglaSistema");
			lSistema.setHorizontalAlignment(SwingConstants.CENTER);
			lSistema.setPreferredSize(new Dimension(200, 30));
			lSistema.setMinimumSize(new Dimension(200, 30));
			lSistema.setMaximumSize(new Dimension(200, 30));
			lSistema.setFont(new Font("Tahoma", Font.BOLD, 24));
			GridBagConstraints constraintsMoldura = new GridBagConstraints();
			constraintsMoldura.gridx = 3;
			// Only column 3 has horizontal weight, so widening the dialog grows the text frame and
			// nothing else.
			constraintsMoldura.weightx = 1.0D;
			constraintsMoldura.fill = GridBagConstraints.BOTH;
			constraintsMoldura.gridheight = 3;
			constraintsMoldura.insets = new Insets(8, 15, 5, 10);
			constraintsMoldura.gridy = 0;
			jContentPane = new JPanel();
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getMolduraTextos(), constraintsMoldura);
			jContentPane.add(lSistema, constraintsSistema);
			jContentPane.add(lNomeSistema, constraintsNomeSistema);
			jContentPane.add(imagem, constraintsImagem);
			jContentPane.add(getBtOk(), constraintsBotaoOk);
		}
		return jContentPane;
	}

	/**
	 * This method initializes molduraTextos	
	 * 	
	 * @return com.jgoodies.uif_lite.panel.SimpleInternalFrame	
	 */
	private SimpleInternalFrame getMolduraTextos() {
		if (molduraTextos == null) {
			molduraTextos = new SimpleInternalFrame(" ");
			molduraTextos.setPreferredSize(new Dimension(400, 140));
			// getScrollPane is lazy, so both calls return the same instance. Its component name is
			// passed as the add constraint.
			molduraTextos.add(getScrollPane(), getScrollPane().getName());
		}
		return molduraTextos;
	}

	/**
	 * This method initializes scrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getScrollPane() {
		if (scrollPane == null) {
			// lTexto is created here, so it exists only once the frame has been built through
			// getJContentPane.
			lTexto = new JLabel();
			lTexto.setText("JLabel");
			scrollPane = new JScrollPane();
			scrollPane.setPreferredSize(new Dimension(400, 140));
			scrollPane.setViewportView(lTexto);
		}
		return scrollPane;
	}

	/**
	 * This reads the first page from the classpath as ISO-8859-1. On an IOException it logs at
	 * SEVERE and returns a fixed error text, so the label still gets a string.
	 */
	private String getTexto1() {
		try {
			return FileUtils.extraiStringDeResource("html/sobre1.html", DBFConstantes.Codificacao.ISO88591.getNome());
		} catch (IOException ex) {
			DBFLog.getInstancia().getlogger().log(Level.SEVERE, ex.getMessage(), ex);
			return "Erro interno! Problema ao ler recurso";
		}
	}

	private String getTexto2() {
		try {
			String texto = FileUtils.extraiStringDeResource("html/sobre2.html", DBFConstantes.Codificacao.ISO88591.getNome());
			// The second page holds the markers ###SRF### and ###SERPRO###. They are replaced with
			// absolute resource URLs so the HTML label can load those two images.
			URL urlSrf = ClassLoader.getSystemClassLoader().getResource("imagens/srf48.gif");
			URL urlSerpro = ClassLoader.getSystemClassLoader().getResource("imagens/serpro.gif");
			// quoteReplacement stops a $ or a backslash in the URL from being read as a group
			// reference by replaceAll.
			texto = texto.replaceAll("(###SRF###)", Matcher.quoteReplacement(urlSrf.toString()));
			texto = texto.replaceAll("(###SERPRO###)", Matcher.quoteReplacement(urlSerpro.toString()));
			return texto;
		} catch (IOException ex) {
			DBFLog.getInstancia().getlogger().log(Level.SEVERE, ex.getMessage(), ex);
			return "Erro interno! Problema ao ler recurso";
		}
	}

}
