package serpro.dbf.app;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.logging.Level;

import javax.help.BadIDException;
import javax.help.HelpBroker;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import serpro.dbf.app.Acoes.Bamo;
import serpro.dbf.gui.VGDBF;
import serpro.dbf.gui.paineis.AbstractVGJPanel;
import serpro.dbf.help.HelpDBF;
import serpro.ppgd.infraestrutura.PlataformaPPGD;

/**
 * Start of the program: builds the main window (VGDBF), hands it to the platform, loads the help
 * set, builds Controle and shows the window.
 */
public class DBFApp {

	/**
	 * Environment the program runs in. Outside PRODUCAO the title shows build and environment and
	 * every enveloped version is accepted.
	 */
	public enum Ambiente {
		PRODUCAO, HOMOLOGACAO, DESENVOLVIMENTO
	}

	/** Read from the key "aplicacao.ambiente" of aplicacao.properties; PRODUCAO when absent. */
	public static final Ambiente AMBIENTE = leAmbiente();

	/** Help set loaded from the class path. */
	public static final String HELPSET = "help/dbf.hs";

	/**
	 * Created on the first getInstancia call. main reaches that call only from the event thread,
	 * and the null check below holds no lock.
	 */
	private static DBFApp instancia;

	private VGDBF visao;
	private HelpDBF helpDBF;

	private static Ambiente leAmbiente() {
		Properties p = new Properties();
		try (InputStream in = DBFApp.class.getResourceAsStream("/aplicacao.properties")) {
			if (in != null)
				p.load(in);
		} catch (IOException e) {
			// stays PRODUCAO
		}
		// After trimming, the value must equal a constant name exactly, case included. Any other
		// value makes valueOf throw during class initialization, and the program never starts.
		return Ambiente.valueOf(p.getProperty("aplicacao.ambiente", Ambiente.PRODUCAO.name()).trim());
	}

	public static DBFApp getInstancia() {
		if (instancia == null)
			instancia = new DBFApp();
		return instancia;
	}

	public VGDBF getVisao() {
		return visao;
	}

	public HelpDBF getHelpDBF() {
		return helpDBF;
	}

	/**
	 * Builds the window, the help and Controle, in the order their constructors need; must run on
	 * the event thread after DBFLog exists. Does nothing once the window exists.
	 */
	public void inicia() {
		if (visao != null)
			return;
		visao = new VGDBF();
		// The help is built on this window's root pane, so the window has to exist first. Controle
		// comes after both.
		PlataformaPPGD.getPlataforma().setAplicativo(visao);
		helpDBF = new HelpDBF(visao.getRootPane(), HELPSET, Bamo.AJUDA_APRESENTACAO.getNome());
		// with no declaration open nothing inside can hold the focus: F1 then reaches only the frame
		visao.addKeyListener(new KeyAdapter() {
			public void keyReleased(KeyEvent e) {
				if (e.getKeyCode() == KeyEvent.VK_F1)
					chamaHelpContexto();
			}
		});
		Controle.getInstancia();
		PlataformaPPGD.getPlataforma().limpaPainelPrincipal();
		visao.setLocationRelativeTo(null);
	}

	/** Opens the help window at the topic id; an unknown id opens the help's home page. */
	public void chamaHelp(String id) {
		HelpBroker hb = getHelpDBF().getHelpBroker();
		// With no broker there is nothing to show, so the call does nothing.
		if (hb == null)
			return;
		try {
			hb.setCurrentID(id);
		} catch (BadIDException e) {
			DBFLog.getInstancia().getlogger().log(Level.WARNING, "Tópico de ajuda inexistente: " + id);
			hb.setCurrentID(getHelpDBF().getHelpSet().getHomeID().id);
		}
		getHelpDBF().exibeAjuda();
	}

	/** Help of the panel being shown, or the help's home page when there is none. */
	public void chamaHelpContexto() {
		JPanel p = Controle.getInstancia().getPainelAtivo();
		// A null panel, or a panel of any other type, falls back to the home page.
		if (p instanceof AbstractVGJPanel)
			chamaHelp(((AbstractVGJPanel) p).getHelpId());
		else
			chamaHelpPadrao();
	}

	/** The help's home page. */
	public void chamaHelpPadrao() {
		HelpBroker hb = getHelpDBF().getHelpBroker();
		if (hb == null)
			return;
		hb.setCurrentID(getHelpDBF().getHelpSet().getHomeID().id);
		getHelpDBF().exibeAjuda();
	}

	/**
	 * Closes (and so saves) the open declaration and ends the program; stays open when the
	 * declaration cannot be closed now.
	 */
	public static void sairApp() {
		Controle c = Controle.getInstancia();
		if (c.isOpen() && !c.fecharDeclaracao(true))
			return;
		// The log is finished first because System.exit ends the JVM and never returns here.
		DBFLog.getInstancia().done();
		System.exit(0);
	}

	/** Short opening window, shown while the main window is being built. */
	private static JWindow mostraAbertura() {
		JWindow w = new JWindow();
		JPanel p = new JPanel(new BorderLayout());
		p.setBackground(Color.WHITE);
		p.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 128), 2));
		JLabel l = new JLabel("<html><center><b>" + DBFConstantes.SIGLA + "</b><br>" + DBFConstantes.NOME + "<br>Versão "
				+ DBFConstantes.VERSAO$R + "</center></html>", new ImageIcon(DBFApp.class.getResource("/imagens/srf64.gif")),
				SwingConstants.CENTER);
		l.setFont(l.getFont().deriveFont(Font.PLAIN, 14f));
		p.add(l, BorderLayout.CENTER);
		w.setContentPane(p);
		w.setSize(380, 160);
		w.setLocationRelativeTo(null);
		w.setVisible(true);
		return w;
	}

	public static void main(String[] args) throws IOException {
		// the program's texts and number formats are Brazilian, whatever the machine's locale
		Locale.setDefault(new Locale("pt", "BR"));
		// data, gravadas and transmitidas, when no installer made them
		DBFs.criaDiretoriosBasicos();
		// This is created before the event-thread work because DBFs.loadProperties logs through
		// DBFLog.getInstancia(). The flag is true outside PRODUCAO.
		new DBFLog(!AMBIENTE.equals(Ambiente.PRODUCAO));
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				final JWindow abertura = DBFPreferencias.getBoolean(Bamo.EXIBIR_SPLASH.getNome(), true) ? mostraAbertura() : null;
				getInstancia().inicia();
				// The opening window stays a moment longer, then the main window takes its place.
				Timer t = new Timer(abertura == null ? 0 : 1500, new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						if (abertura != null)
							abertura.dispose();
						getInstancia().getVisao().setVisible(true);
						// This runs only after the main window is visible. The preference defaults
						// to true.
						if (DBFPreferencias.getBoolean(Bamo.EXIBIR_AVISOS.getNome(), true))
							getInstancia().chamaHelp(Bamo.AJUDA_LEIAME.getNome());
					}
				});
				// The timer fires once. If it repeated, it would show the window and reopen the
				// read-me help every 1500 ms.
				t.setRepeats(false);
				t.start();
			}
		});
	}
}
