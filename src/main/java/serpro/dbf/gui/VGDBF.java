/*
 * Builds the application's main window: a frame whose content is a toolbar above a split pane,
 * with a navigation tree on the left and a scrolling host for content panels on the right, plus a
 * menu bar with three menus. Each widget has its own getter that creates it on the first call and
 * returns the same instance afterwards. Most of these getters also register the new widget under
 * its Swing name in a shared map, which getComponent serves to the platform. Buttons and menu
 * items are built through two inner subclasses that attach an Acoes action and copy label or
 * tooltip, name and action command from a Bamo constant.
 */
package serpro.dbf.gui;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Image;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.Observable;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JToolBar;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import serpro.dbf.app.AcaoMudaPainelDBF;
import serpro.dbf.app.Acoes;
import serpro.dbf.app.Acoes.Bamo;
import serpro.dbf.app.DBFApp;
import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.DBFPreferencias;
import serpro.dbf.gui.paineis.PainelIdentificacao;
import serpro.dbf.gui.paineis.VGManterDadosCadastrais;
import serpro.ppgd.infraestrutura.JanelaPrincipalPPGD;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.infraestrutura.treeview.ArvoreGenerica;
import serpro.ppgd.infraestrutura.treeview.ArvoreSelectionListener;
import serpro.ppgd.infraestrutura.treeview.NoGenerico;
import serpro.ppgd.infraestrutura.treeview.RenderizadorNodos;

/**
 * Implements JanelaPrincipalPPGD so the platform reaches the window's regions through the public
 * accessors. Each accessor delegates to a lazy getter, so it returns the same instance the frame
 * itself placed in its layout.
 */
public class VGDBF extends JFrame implements JanelaPrincipalPPGD { 

	private static final long serialVersionUID = 1L;

	/**
	 * Registry from component name to component, filled by addComponente as the getters create
	 * widgets. The keys are Swing component names, so a later component with the same name
	 * replaces the earlier entry, and an unregistered name looks up as null.
	 */
	private Map<String,Component> componentes = new HashMap<String,Component>();

	/**
	 * Root panel placed in the content pane; the toolbar sits on its top edge and the split pane's
	 * holder fills its center.
	 */
	private JPanel jPanelao = null;  

	/**
	 * Host panel inside the right-hand scroll pane into which content panels are placed; the
	 * platform reaches it through getAreaPaineis.
	 */
	private JPanel jPAreaPaineis = null;
	private JPanel jPPrincipal = null;
	private JScrollPane jScrollPaneArvore = null;
	private JScrollPane jScrollPanePaineis = null;
	private JSplitPane jSplitPane = null;
	private JToolBar jToolBar = null;

	/**
	 * Each toolbar button stays null until its getter first runs, and that getter's null check
	 * keeps it to one instance; the same rule holds for the menu fields below.
	 */
	private JButtonDBF jBNovaDeclaracao = null;
	private JButtonDBF jBAbrirDeclaracao = null;
	private JButtonDBF jBFecharDeclaracao = null;
	private JButtonDBF jBImprimir = null;
	private JButtonDBF jBVerificaPendencias = null;
	private JButtonDBF jBGravaCopiaSeguranca = null;
	private JButtonDBF jBRestauraCopiaSeguranca = null;
	private JButtonDBF jBGravaDeclaracaoRFB = null;
	private JButtonDBF jBTransmitirInternet = null;
	private JButtonDBF jBAjuda = null;
	private JButtonDBF jBSair = null;
	
	private JMenuBar jMenuBar = null;  
	private JMenu jMDeclaracao = null;  
	private JMenuItemDBF jMINovaDeclaracao = null;
	private JMenuItemDBF jMIFecharDeclaracao = null;
	private JMenuItemDBF jMIExcluirDeclaracao = null;
	private JMenuItemDBF jMIVerificaPendencias = null;
	private JMenuItemDBF jMIGravaDeclaracaoRFB = null;
	private JMenuItemDBF jMITransmitirInternet = null;
	private JMenuItemDBF jMIAbrirDeclaracao = null; 
	private JMenuItemDBF jMIDadosCadastrais = null;
	private JMenuItemDBF jMIDoacoes = null;
	private JMenuItemDBF jMISair = null;

	private JMenu jMImprimir = null;
	private JMenuItemDBF jMIImprimirREC = null;
	private JMenuItemDBF jMIImprimirNotificacao = null;
	private JMenuItemDBF jMIImprimirDarf = null;
	private JMenuItemDBF jMIImprimirDEC = null;

	private JMenu jMUtilitarios = null;  
	private JMenu jMAjuda = null;  
	private JMenuItemDBF jMIAjudaConteudo = null; 

	/**
	 * These three are submenus of the Ajuda menu and are typed as JMenu, unlike the plain items
	 * around them.
	 */
	private JMenu jMIAjudaInstrucoes = null;   
	private JMenu jMIAjudaFuncoes = null;   
	private JMenuItemDBF jMIAjudaDicas = null;   
	private JMenuItemDBF jMISobre = null;

	private JMenuItemDBF jMIGravarCopiaSeguranca = null;
	private JMenuItemDBF jMIRestaurarCopiaSeguranca = null;
	private JCheckBoxMenuItem jCBMIAvisos = null;
	private JCheckBoxMenuItem jCBMISplash = null;
	private JMenuItemDBF jMIImportarDeclaracao = null;

	/**
	 * Navigation tree shown on the left of the split pane; getArvoreGenerica fills it with its two
	 * top-level nodes on the first call.
	 */
	private ArvoreGenerica arvoreGenerica;
	private JMenuItemDBF jMIAjudaApresentacao = null;
	private JMenu jMIAjudaLayout = null;
	private JMenuItemDBF jMIAjudaLeiame = null;
	private JMenuItemDBF jMIAjudaNovidades = null;
	private JMenuItemDBF jMIAjudaInstrucoes1 = null;
	private JMenuItemDBF jMIAjudaInstrucoes2 = null;
	private JMenuItemDBF jMIAjudaInstrucoes3 = null;
	private JMenuItemDBF jMIAjudaInstrucoes4 = null;
	private JMenuItemDBF jMIAjudaInstrucoes5 = null;
	private JMenuItemDBF jMIAjudaInstrucoes6 = null;
	private JMenuItemDBF jMIAjudaLayout1 = null;
	private JMenuItemDBF jMIAjudaLayout2 = null;
	private JMenuItemDBF jMIAjudaLayout3 = null;
	private JMenuItemDBF jMIAjudaLayout4 = null;
	private JMenuItemDBF jMIAjudaLayout5 = null;
	private JMenuItemDBF jMIAjudaLayout6 = null;
	private JMenuItemDBF jMIAjudaLayout8 = null;
	private JMenuItemDBF jMIAjudaFuncoes1 = null;
	private JMenuItemDBF jMIAjudaFuncoes2 = null;

	/**
	 * Information panel appended at the end of the toolbar; it is created hidden and receives
	 * observables through setObservables.
	 */
	private PainelIdentificacao painelIdentificacao;

	/**
	 * Calls initialize, which pulls the whole component tree into existence, and then adds the
	 * close listener; like any Swing construction this belongs on the event dispatch thread, which
	 * main arranges.
	 */
	public VGDBF() {
		initialize();
		this.addWindowListener(new WindowAdapter() {
			// Swing calls window listeners before it applies the default close operation. So
			// sairApp, when the platform allows it, decides whether the application ends.
			public void windowClosing(WindowEvent e) {
				// When the platform reports that the default exit behaviour is off, closing the
				// window does nothing at all, because initialize set DO_NOTHING_ON_CLOSE.
				if (PlataformaPPGD.getPlataforma().isComportamentoPadraoSair()){
					DBFApp.sairApp();
				}
			}
		});
	}

	/**
	 * Size, minimum size and preferred size are all fixed at 900 by 600, so the frame opens at
	 * that size and cannot be shrunk below it.
	 */
	private void initialize() {
		this.setSize(900, 600);
		this.setMinimumSize(new Dimension(900,600));
		this.setPreferredSize(new Dimension(900,600));
		// Closing does nothing by itself; the windowClosing listener decides what happens.
		this.setDefaultCloseOperation(javax.swing.JFrame.DO_NOTHING_ON_CLOSE);
		this.setName("PPGD_JANELA_PRINCIPAL");
		// Asking for jPanelao here builds the toolbar, split pane, tree and panel area through the
		// chained getters; getjMenuBar then builds every menu and item.
		this.getContentPane().add(getjPanelao(), BorderLayout.CENTER);
		this.setJMenuBar(getjMenuBar());
		StringBuilder titulo = new StringBuilder();
		titulo.append("DBF");
		titulo.append(" - ");
		titulo.append("Declara\u00e7\u00e3o de Benef\u00edcios Fiscais");
		titulo.append(" - ");
		titulo.append("7.0.3");
		// Outside production the title gains the build and the environment, e.g. "DBF - Declaração
		// de Benefícios Fiscais - 7.0.3-" followed by the build constant, then " - " and the
		// environment's toString; in production it ends at "7.0.3".
		if (!DBFApp.AMBIENTE.equals(DBFApp.Ambiente.PRODUCAO))
		{
			String build = DBFConstantes._BUILD;
			titulo.append("-"+build);
			titulo.append(" - ");
			titulo.append(DBFApp.AMBIENTE.toString());
		}
		this.setTitle(titulo.toString());
		// getResource searches the classpath, so the image must be packaged at that path; if it is
		// absent the URL is null and the ImageIcon constructor throws.
		Image icon = new ImageIcon(getClass().getResource("/imagens/srf.gif")).getImage();
		this.setIconImage(icon);
	}

	/**
	 * Creates and shows the window on the event dispatch thread, as Swing requires for building
	 * and displaying components.
	 */
	public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			public void run() {
				new VGDBF().setVisible(true);
			}
		});
	}

	/**
	 * Returns the split pane's left component, which is the scroll pane wrapping the tree, not the
	 * tree itself; getArvore returns the tree.
	 */
	public Component getAreaArvore() {
		return getjSplitPane().getLeftComponent();
	}

	public Component getArvore() {
		return getArvoreGenerica();
	}

	public Component getAreaPaineis() {
		return getjPAreaPaineis();
	}

	/**
	 * Reads the registry, so it returns null for any name that no getter registered. The cast
	 * changes nothing because the map already holds Components.
	 */
	public Component getComponent(String nomeComponente) {
		return (Component) getComponentes().get(nomeComponente);
	}

	public JFrame getJanelaPrincipal() {
		return this;
	}

	public JPanel getPainelPrincipal() {
		return getjPanelPrincipal();
	}

	public Component getPainelSplit() {
		return getjSplitPane();
	}

	public Component getScrollAreaPaineis() {
		return getjScrollPanePaineis();
	}

	public Component getToolbar() {
		return getJToolBar();
	}

	/**
	 * Hands out the live map itself, not a copy, so callers see later registrations and can add or
	 * remove entries.
	 */
	public Map<String, Component> getComponentes() {
		return componentes;
	}

	/**
	 * Forwards to the information panel, creating it first if the toolbar has not already done so.
	 */
	public void setObservables(Observable observer) {
		getJPanelInformativo().setObservables(observer);

	}

	/**
	 * Keys the component by its current name, so setName must be called first, as the getters here
	 * do. It returns the entry it displaced, or null when the name was new.
	 */
	private Component addComponente(Component componente) {
		return componentes.put(componente.getName(), componente);
	}

	/**
	 * Main panel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getjPanelao() {
		if (jPanelao == null) {
			jPanelao = new JPanel();
			jPanelao.setLayout(new BorderLayout());
			jPanelao.add(getJToolBar(), BorderLayout.PAGE_START);
			jPanelao.add(getjPanelPrincipal(), BorderLayout.CENTER);
			// No name is set on this panel, so its registry key is whatever getName returns for
			// it.
			addComponente(jPanelao);
		}
		return jPanelao;
	}

	/**
	 * Painel com a splitPane
	 */
	private JPanel getjPanelPrincipal() {
		// Not entered into the registry; the platform reaches this holder only through
		// getPainelPrincipal.
		if (jPPrincipal == null) {
			jPPrincipal = new JPanel();
			jPPrincipal.setLayout(new BorderLayout());
			jPPrincipal.setBackground(new Color(255, 255, 192));
			jPPrincipal.add(getjSplitPane(), java.awt.BorderLayout.CENTER);
		}
		return jPPrincipal;
	}

	/**
	 * JSplitPane - divide a área de métodos (esquerda) da área de informações (direita).
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getjSplitPane() {
		// The divider starts 140 pixels from the left, which sets the tree area's width. Because
		// the left and right getters run here, building the split pane also builds the tree and
		// the panel host.
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane();
			jSplitPane.setDividerLocation(140);
			jSplitPane.setEnabled(false);
			jSplitPane.setName("splitPPGD");
			jSplitPane.setOneTouchExpandable(true);
			jSplitPane.setLeftComponent(getjScrollPaneArvore());
			jSplitPane.setRightComponent(getjScrollPanePaineis());
			addComponente(jSplitPane);
		}
		return jSplitPane;
	}

	/**
	 * Area de metodos/Funcoes, arvore
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getjScrollPaneArvore() {
		// Scroll bars appear only when the tree outgrows the viewport in that direction.
		if (jScrollPaneArvore == null) {
			jScrollPaneArvore = new JScrollPane();
			jScrollPaneArvore.setName("ppgdAreaArvore");
			jScrollPaneArvore.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			jScrollPaneArvore.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			jScrollPaneArvore.setViewportView(getArvoreGenerica());
			addComponente(jScrollPaneArvore);
		}
		return jScrollPaneArvore;
	}

	/**
	 * area de informacoes, paineis
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getjScrollPanePaineis() {//area de informacao
		if (jScrollPanePaineis == null) {
			jScrollPanePaineis = new JScrollPane();
			jScrollPanePaineis.setName("ppgdScrollPnlPPGD");
			jScrollPanePaineis.setHorizontalScrollBarPolicy(javax.swing.ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
			jScrollPanePaineis.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
			// Wrapping the host panel in a scroll pane lets a content panel larger than the
			// visible area be scrolled instead of clipped.
			jScrollPanePaineis.setViewportView(getjPAreaPaineis());
			addComponente(jScrollPanePaineis);
		}
		return jScrollPanePaineis;
	}

	/**
	 * Painel que abriga os paineis que carregam as funcoes
	 * @return javax.swing.JPanel
	 */
	private JPanel getjPAreaPaineis() {
		if (jPAreaPaineis == null) {
			jPAreaPaineis = new JPanel();
			jPAreaPaineis.setName("pnlPPGD");
			// BorderLayout lets a panel placed in the center fill the whole visible area of the
			// host.
			jPAreaPaineis.setLayout(new BorderLayout());
			addComponente(jPAreaPaineis);
		}
		return jPAreaPaineis;
	}

	/**
	 * This method initializes arvoreGenerica	
	 * 	
	 * @return serpro.ppgd.infraestrutura.treeview.ArvoreGenerica	
	 */
	public ArvoreGenerica getArvoreGenerica() {
		// Builds the tree once. The root stays hidden and shows no handles, so its two children
		// appear as a flat list of entries.
		if (arvoreGenerica == null) {
			arvoreGenerica = new ArvoreGenerica();
			arvoreGenerica.setName("ppgdarvore");
			addComponente(arvoreGenerica);
			arvoreGenerica.setRootVisible(false);
			arvoreGenerica.setShowsRootHandles(false);
			
			// The "JTree.lineStyle" client property is read by the Metal look and feel; "None"
			// drops the connecting lines between nodes.
			arvoreGenerica.putClientProperty("JTree.lineStyle", "None");
			arvoreGenerica.getRaiz().setActionHabilitado(false);
			arvoreGenerica.getRaiz().setIconeExpandido("ico_vpltar.gif");
			arvoreGenerica.getRaiz().setIconeContraido("ico_voltar.gif");
			arvoreGenerica.getRaiz().setIcone("ico_voltar.gif");
			// The hidden root gets an empty user object, since it is never displayed.
			arvoreGenerica.getRaiz().setUserObject("");
			// Both the renderer and the selection listener take the tree itself as their
			// constructor argument.
			arvoreGenerica.setCellRenderer(new RenderizadorNodos(arvoreGenerica));
			
			arvoreGenerica.addTreeSelectionListener(new ArvoreSelectionListener(arvoreGenerica));
			
			// The first node takes label and tooltip from the DADOS_CADASTRAIS ficha. Its action
			// is AcaoMudaPainelDBF, with the canonical class name of VGManterDadosCadastrais as
			// the command, whereas the second node uses Acoes with a Bamo command.
			NoGenerico no = new NoGenerico();
			no.setLabel(DBFConstantes.Ficha.DADOS_CADASTRAIS.getNodo());
			no.setTooltip(DBFConstantes.Ficha.DADOS_CADASTRAIS.getNodo());
			// The String constructor of ImageIcon reads a file path relative to the working
			// directory, not the classpath as the getResource calls elsewhere do.
			no.setIconeExpandido(new ImageIcon("imagens/ico_indicador2.gif"));
			no.setIconeContraido(new ImageIcon("imagens/ico_indicador2.gif"));
			no.setAction(new AcaoMudaPainelDBF());
			no.setActionCommand(VGManterDadosCadastrais.class.getCanonicalName());
			// The initial node is identified by the same label the first node carries.
			arvoreGenerica.setNodoInicial(DBFConstantes.Ficha.DADOS_CADASTRAIS.getNodo());
			arvoreGenerica.add(arvoreGenerica.getRaiz(), no);
			
			// The second node dispatches through Acoes with the DOACOES action command.
			no = new NoGenerico();
			no.setLabel(DBFConstantes.Ficha.DADOS_DOACAO.getNodo());
			no.setTooltip(DBFConstantes.Ficha.DADOS_DOACAO.getNodo());
			no.setAction(new Acoes());
			no.setActionCommand(Bamo.DOACOES.getActionCommand());
			no.setIconeExpandido(new ImageIcon("imagens/ico_indicador2.gif"));
			no.setIconeContraido(new ImageIcon("imagens/ico_indicador2.gif"));
			no.setIconeSelecionado(new ImageIcon("/imagens/ico_indicador.gif"));
			no.setIconePressionado(new ImageIcon("/imagens/ico_indicador2.gif"));
			no.setIconeDesabilitado(new ImageIcon("/imagens/ico_indicador2.gif"));
			arvoreGenerica.add(arvoreGenerica.getRaiz(), no);
			
			((DefaultTreeModel) arvoreGenerica.getModel()).nodeStructureChanged((DefaultMutableTreeNode) arvoreGenerica.getModel().getRoot());
		}
		return arvoreGenerica;
	}

	/**
	 * This method initializes jToolBar	
	 * 	
	 * @return javax.swing.JToolBar	
	 */
	private JToolBar getJToolBar() {
		// The add calls give the left-to-right order: four declaration buttons, a separator, four
		// file buttons, a separator, then transmit, help and exit. The bar cannot be dragged off
		// and takes no keyboard focus.
		if (jToolBar == null) {
			jToolBar = new JToolBar();
			jToolBar.setFloatable(false);
			jToolBar.setRollover(true);
			jToolBar.setName("tbPPGD");
			jToolBar.setFocusable(false);
			jToolBar.add(getjBNovaDeclaracao());//nova declaracao
			jToolBar.add(getjBAbrirDeclaracao());//abrir declaracao
			jToolBar.add(getjBFecharDeclaracao());//fechar declaracao
			jToolBar.add(getjBImprimir());
			jToolBar.add(new JToolBar.Separator());
			jToolBar.add(getjBVerificaPendencias());//verifica pendencias
			jToolBar.add(getjBGravaCopiaSeguranca());//gerar arquivo de copia de seguranca
			jToolBar.add(getjBRestauraCopiaSeguranca());//restaurar arquivo de copia de seguranca
			jToolBar.add(getjBGravaDeclaracaoRFB());//gerar declaracao para a RFB
			jToolBar.add(new JToolBar.Separator());
			jToolBar.add(getjBTransmitirInternet());//transmitir para a RFB via Internet
			jToolBar.add(getjBAjuda());//ajuda
			jToolBar.add(getjBSair());//sair
			/* 
			 * Adiciona JPanel com informacoes 
			 */
			jToolBar.setPreferredSize(new Dimension(1100,28));
			// The information panel goes after every button. The toolbar's preferred width of 1100
			// exceeds the frame's 900 pixels.
			jToolBar.add(getJPanelInformativo());
			addComponente(jToolBar);
		}
		return jToolBar;
	}

	/**
	 * @return the jPanelInformativo
	 */
	private PainelIdentificacao getJPanelInformativo() {
		// Created hidden, and unlike most widgets here it is not put into the registry.
		if(painelIdentificacao == null){
			painelIdentificacao = new PainelIdentificacao();
			painelIdentificacao.setVisible(false);
		}
		return painelIdentificacao;
	}

	/**
	 * This method initializes jMenuBar	
	 * @return javax.swing.JMenuBar	
	 */
	private JMenuBar getjMenuBar() {
		// The menus appear in this order: Declaração, Utilitários, Ajuda.
		if (jMenuBar == null) {
			jMenuBar = new JMenuBar();
			jMenuBar.setName("menubar");
			jMenuBar.add(getjMDeclaracao());
			jMenuBar.add(getjMUtilitarios());
			jMenuBar.add(getjMAjuda());
			addComponente(jMenuBar);
		}
		return jMenuBar;
	}

	/**
	 * Menu Declaracao
	 * @return javax.swing.JMenu
	 */
	private JMenu getjMDeclaracao() {
		// Separators split the menu into groups: new; open and close; delete; the print submenu;
		// pending check, save for delivery and transmit; exit.
		if (jMDeclaracao == null) {
			jMDeclaracao = new JMenu();
			jMDeclaracao.setMnemonic('D');
			jMDeclaracao.setText("Declaração");
			jMDeclaracao.setName("m_Declaracao");
			jMDeclaracao.add(getjMINovaDeclaracao());
			jMDeclaracao.add(new JSeparator());
			jMDeclaracao.add(getjMIAbrirDeclaracao());
			jMDeclaracao.add(getjMIFecharDeclaracao());
			jMDeclaracao.add(new JSeparator());
			jMDeclaracao.add(getjMIExcluirDeclaracao());
			jMDeclaracao.add(new JSeparator());
			jMDeclaracao.add(getjMImprimir());
			jMDeclaracao.add(new JSeparator());
			jMDeclaracao.add(getjMIVerificaPendencias());
			jMDeclaracao.add(getjMIGravaDeclaracaoRFB());
			jMDeclaracao.add(getjMITransmitirInternet());
			jMDeclaracao.add(new JSeparator());
			jMDeclaracao.add(getjMISair());
			addComponente(jMDeclaracao);
		}
		return jMDeclaracao;
	}

	/**
	 * @return javax.swing.JMenu
	 */
	private JMenu getjMImprimir() {
		// Built as a submenu, and getjMDeclaracao adds it between the delete item and the
		// pending-check group.
		if (jMImprimir == null) {
			jMImprimir = new JMenu();
			jMImprimir.setMnemonic('I');
			jMImprimir.setText("Imprimir");
			jMImprimir.setName("m_Imprimir");
			// The declaration, receipt, notification and DARF items go into this menu.
			jMImprimir.add(getjMIImprimirDEC());
			jMImprimir.add(getjMIImprimirREC());
			jMImprimir.add(getjMIImprimirNotificacao());
			jMImprimir.add(getjMIImprimirDarf());
			addComponente(jMImprimir);
		}
		return jMImprimir;
	}

	/**
	 * This method initializes jMUtilitarios	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getjMUtilitarios() {
		// Import comes first, then backup save and restore, then the two preference checkboxes.
		if (jMUtilitarios == null) {
			jMUtilitarios = new JMenu();
			jMUtilitarios.setMnemonic('U');
			jMUtilitarios.setText("Utilitários");
			jMUtilitarios.setName("m_Utilitarios");
			jMUtilitarios.add(getjMIImportarDeclaracao());
			jMUtilitarios.add(new JSeparator());
			jMUtilitarios.add(getjMIGravarCopiaSeguranca());
			jMUtilitarios.add(getjMIRestaurarCopiaSeguranca());
			jMUtilitarios.add(new JSeparator());
			jMUtilitarios.add(getjCBMIAvisos());
			jMUtilitarios.add(getjCBMISplash());
			addComponente(jMUtilitarios);
		}
		return jMUtilitarios;
	}

	/**
	 * This method initializes jMAjuda	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getjMAjuda() {
		// Groups: content, presentation and the instructions submenu; the layout submenu; the
		// functions submenu and tips; read-me; news; about.
		if (jMAjuda == null) {
			jMAjuda = new JMenu();
			jMAjuda.setMnemonic('A');
			jMAjuda.setText("Ajuda");
			jMAjuda.setName("m_Ajuda");
			jMAjuda.add(getjMIAjudaConteudo());
			jMAjuda.add(getjMIAjudaApresentacao());
			jMAjuda.add(getjMIAjudaInstrucoes());
			jMAjuda.add(new JSeparator());
			jMAjuda.add(getjMIAjudaLayout());
			jMAjuda.add(new JSeparator());
			jMAjuda.add(getjMIAjudaFuncoes());
			jMAjuda.add(getjMIAjudaDicas());
			jMAjuda.add(new JSeparator());
			jMAjuda.add(getjMIAjudaLeiame());
			jMAjuda.add(new JSeparator());
			jMAjuda.add(getjMIAjudaNovidades());
			jMAjuda.add(new JSeparator());
			jMAjuda.add(getjMISobre());
			addComponente(jMAjuda);
		}
		return jMAjuda;
	}

	/** 
	 * Nova Declaracao Button
	 * @return JButtonDBF
	 */
	private JButtonDBF getjBNovaDeclaracao() {
		// JButtonDBF already carries an Acoes action and a fixed size. setFuncao adds the tooltip,
		// name and action command, and the icon is set here per button.
		if (jBNovaDeclaracao == null) {
			jBNovaDeclaracao  = new JButtonDBF();
			jBNovaDeclaracao.setFuncao(Bamo.NOVA);
			jBNovaDeclaracao.setIcon(new ImageIcon(getClass().getResource("/icones/novo.png")));
			addComponente(jBNovaDeclaracao);
		}
		return jBNovaDeclaracao;
	}

	private JButtonDBF getjBAbrirDeclaracao() {
		if (jBAbrirDeclaracao == null) {
			jBAbrirDeclaracao = new JButtonDBF();
			jBAbrirDeclaracao.setFuncao(Bamo.ABRIR);
			jBAbrirDeclaracao.setIcon(new ImageIcon(getClass().getResource("/icones/abrir.png")));
			addComponente(jBAbrirDeclaracao);
		}
		return jBAbrirDeclaracao;
	}

	private JButtonDBF getjBFecharDeclaracao() { 
		if (jBFecharDeclaracao == null) {
			jBFecharDeclaracao  = new JButtonDBF();
			// In this and the later buttons the icon is set before setFuncao. The two touch
			// different properties, so either order gives the same button.
			jBFecharDeclaracao.setIcon(new ImageIcon(getClass().getResource("/icones/fechar.png")));
			jBFecharDeclaracao.setFuncao(Bamo.FECHAR);
			addComponente(jBFecharDeclaracao);
		}
		return jBFecharDeclaracao;
	}

	/**
	 * This method initializes jBImprimir	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getjBImprimir() {
		// The return type is JButton while the field stays a JButtonDBF, so setFuncao is still
		// reachable through the field.
		if (jBImprimir == null) {
			jBImprimir  = new JButtonDBF();
			jBImprimir.setIcon(new ImageIcon(getClass().getResource("/icones/imprimir.png")));
			jBImprimir.setFuncao(Bamo.IMPRIMIR);
			addComponente(jBImprimir);
		}
		return jBImprimir;
	}

	/**
	 * This method initializes jBVerificaPendencias	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getjBVerificaPendencias() {
		if (jBVerificaPendencias == null) {
			jBVerificaPendencias = new JButtonDBF();
			jBVerificaPendencias.setIcon(new ImageIcon(getClass().getResource("/icones/pendencias.png")));
			jBVerificaPendencias.setFuncao(Bamo.VERIFICA_PENDENCIAS);
			addComponente(jBVerificaPendencias);
		}
		return jBVerificaPendencias;
	}

	/**
	 * This method initializes jBGravaCopiaSeguranca	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getjBGravaCopiaSeguranca() {
		if (jBGravaCopiaSeguranca == null) {
			jBGravaCopiaSeguranca  = new JButtonDBF();
			jBGravaCopiaSeguranca.setIcon(new ImageIcon(getClass().getResource("/icones/gravar-copia.png")));
			jBGravaCopiaSeguranca.setFuncao(Bamo.GRAVAR_COPIASEGURANCA);
			addComponente(jBGravaCopiaSeguranca);
		}
		return jBGravaCopiaSeguranca;
	}

	private JButton getjBRestauraCopiaSeguranca() {
		if (jBRestauraCopiaSeguranca == null) {
			jBRestauraCopiaSeguranca = new JButtonDBF();
			jBRestauraCopiaSeguranca.setIcon(new ImageIcon(getClass().getResource("/icones/restaurar-copia.png")));
			jBRestauraCopiaSeguranca.setFuncao(Bamo.RESTAURAR_COPIASEGURANCA);
			addComponente(jBRestauraCopiaSeguranca);
		}
		return jBRestauraCopiaSeguranca;
	}

	private JButton getjBGravaDeclaracaoRFB() {
		if (jBGravaDeclaracaoRFB == null) {
			jBGravaDeclaracaoRFB  = new JButtonDBF();
			jBGravaDeclaracaoRFB.setIcon(new ImageIcon(getClass().getResource("/icones/gravar-copia-entrega.png")));
			jBGravaDeclaracaoRFB.setFuncao(Bamo.GRAVAR_ENTREGARFB);
			addComponente(jBGravaDeclaracaoRFB);
		}
		return jBGravaDeclaracaoRFB;
	}

	private JButton getjBTransmitirInternet() {
		if (jBTransmitirInternet == null) {
			jBTransmitirInternet  = new JButtonDBF();
			jBTransmitirInternet.setIcon(new ImageIcon(getClass().getResource("/icones/transmitir.png")));
			jBTransmitirInternet.setFuncao(Bamo.TRANSMITIR);
			addComponente(jBTransmitirInternet);
		}
		return jBTransmitirInternet;
	}

	private JButton getjBAjuda() {
		if (jBAjuda == null) {
			jBAjuda  = new JButtonDBF();
			jBAjuda.setIcon(new ImageIcon(getClass().getResource("/icones/ajuda.png")));
			jBAjuda.setFuncao(Bamo.AJUDA);
			addComponente(jBAjuda);
		}
		return jBAjuda;
	}


	private JButton getjBSair() {
		if (jBSair  == null) {
			jBSair  = new JButtonDBF();
			jBSair.setIcon(new ImageIcon(getClass().getResource("/icones/sair.png")));
			jBSair.setFuncao(Bamo.SAIR);
			addComponente(jBSair);
		}
		return jBSair;
	}

	/**
	 * Nova Declaracao
	 * @return javax.swing.JMenuItem 
	 */
	private JMenuItem getjMINovaDeclaracao() {
		if (jMINovaDeclaracao == null) {
			// The label, name and command come from setFuncao, and the Acoes action was already
			// attached by the JMenuItemDBF constructor.
			jMINovaDeclaracao= new JMenuItemDBF();
			jMINovaDeclaracao.setMnemonic('N');
			jMINovaDeclaracao.setFuncao(Bamo.NOVA);
			addComponente(jMINovaDeclaracao);
		}
		return jMINovaDeclaracao;
	}

	/**
	 * Abrir Declaracao
	 * @return javax.swing.JMenuItem 
	 */
	private JMenuItem getjMIAbrirDeclaracao() {
		if (jMIAbrirDeclaracao == null) {
			jMIAbrirDeclaracao = new JMenuItemDBF();
			jMIAbrirDeclaracao.setMnemonic('A');
			jMIAbrirDeclaracao.setFuncao(Bamo.ABRIR);
			addComponente(jMIAbrirDeclaracao);
		}
		return jMIAbrirDeclaracao;
	}

	/**
	 * Dados Cadastrais
	 * @return javax.swing.JMenuItem 
	 */
	private JMenuItem getjMIDadosCadastrais() {
		if (jMIDadosCadastrais  == null) {
			jMIDadosCadastrais  = new JMenuItemDBF();
			jMIDadosCadastrais.setMnemonic('C');
			jMIDadosCadastrais.setFuncao(Bamo.DADOSCADASTRAIS);
			addComponente(jMIDadosCadastrais);
		}
		return jMIDadosCadastrais;
	}

	/**
	 * Doações
	 * @return javax.swing.JMenuItem 
	 */
	private JMenuItem getjMIDoacoes() {
		if (jMIDoacoes == null) {
			jMIDoacoes = new JMenuItemDBF();
			jMIDoacoes.setMnemonic(' ');
			jMIDoacoes.setFuncao(Bamo.DOACOES);
			addComponente(jMIDoacoes);
		}
		return jMIDoacoes;
	}

	/**
	 * Fechar Declaracao
	 */
	private JMenuItem getjMIFecharDeclaracao() {
		if (jMIFecharDeclaracao == null) {
			jMIFecharDeclaracao  = new JMenuItemDBF();
			jMIFecharDeclaracao.setMnemonic('F');
			jMIFecharDeclaracao.setFuncao(Bamo.FECHAR);
			// This item starts disabled, unlike the close button on the toolbar, which
			// getjBFecharDeclaracao leaves enabled.
			jMIFecharDeclaracao.setEnabled(false);
			addComponente(jMIFecharDeclaracao);
		}
		return jMIFecharDeclaracao;
	}

	/**
	 * Excluir Declaracao
	 */
	private JMenuItem getjMIExcluirDeclaracao() {
		if (jMIExcluirDeclaracao == null) {
			jMIExcluirDeclaracao = new JMenuItemDBF();
			jMIExcluirDeclaracao.setMnemonic('E');
			jMIExcluirDeclaracao.setFuncao(Bamo.EXCLUIR);
			addComponente(jMIExcluirDeclaracao);
		}
		return jMIExcluirDeclaracao;
	}

	/**
	 * This method initializes jMIVerificaPendencias	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getjMIVerificaPendencias() {
		if (jMIVerificaPendencias == null) {
			jMIVerificaPendencias = new JMenuItemDBF();
			jMIVerificaPendencias.setMnemonic('V');
			jMIVerificaPendencias.setFuncao(Bamo.VERIFICA_PENDENCIAS);
			addComponente(jMIVerificaPendencias);
		}
		return jMIVerificaPendencias;
	}

	/**
	 * Gravar declaracao para entrega a RFB
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getjMIGravaDeclaracaoRFB() {
		if (jMIGravaDeclaracaoRFB == null) {
			jMIGravaDeclaracaoRFB = new JMenuItemDBF();
			jMIGravaDeclaracaoRFB.setMnemonic('G');
			jMIGravaDeclaracaoRFB.setFuncao(Bamo.GRAVAR_ENTREGARFB);
			addComponente(jMIGravaDeclaracaoRFB);
		}
		return jMIGravaDeclaracaoRFB;
	}

	private JMenuItem getjMITransmitirInternet() {
		if (jMITransmitirInternet == null) {
			jMITransmitirInternet = new JMenuItemDBF();
			jMITransmitirInternet.setMnemonic('T');
			jMITransmitirInternet.setFuncao(Bamo.TRANSMITIR);
			addComponente(jMITransmitirInternet);
		}
		return jMITransmitirInternet;
	}

	private JMenuItem getjMISair() {
		if (jMISair  == null) {
			jMISair = new JMenuItemDBF();
			jMISair.setMnemonic('R');
			jMISair.setFuncao(Bamo.SAIR);
			addComponente(jMISair);
		}
		return jMISair;
	}

	/**
	 * Imprimir DEC
	 * @return javax.swing.JMenuItem
	 */
	private JMenuItem getjMIImprimirDEC() {
		if (jMIImprimirDEC == null) {
			jMIImprimirDEC = new JMenuItemDBF();
			jMIImprimirDEC.setMnemonic('L');
			jMIImprimirDEC.setFuncao(Bamo.IMPRIMIR_DECLARACAO);
			addComponente(jMIImprimirDEC);
		}
		return jMIImprimirDEC;
	}

	/**
	 * Imprimir REC
	 * @return javax.swing.JMenuItem   
	 */
	private JMenuItem getjMIImprimirREC() {
		if (jMIImprimirREC == null) {
			jMIImprimirREC = new JMenuItemDBF();
			jMIImprimirREC.setMnemonic('R');
			jMIImprimirREC.setFuncao(Bamo.IMPRIMIR_RECIBO);
			addComponente(jMIImprimirREC);
		}
		return jMIImprimirREC;
	}

	/**
	 * Imprimir Notificacao
	 * @return javax.swing.JMenuItem   
	 */
	private JMenuItem getjMIImprimirNotificacao() {
		if (jMIImprimirNotificacao == null) {
			jMIImprimirNotificacao = new JMenuItemDBF();
			// Setting a new Acoes replaces the one the constructor attached. Because setAction
			// copies the action's properties onto the item, setFuncao has to run afterwards, as it
			// does here, so the Bamo label and command stay.
			jMIImprimirNotificacao.setAction(new Acoes());
			jMIImprimirNotificacao.setMnemonic('N');
			jMIImprimirNotificacao.setFuncao(Bamo.IMPRIMIR_NOTIFICACAO);
			addComponente(jMIImprimirNotificacao);
		}
		return jMIImprimirNotificacao;
	}

	/**
	 * Imprimir DARF
	 * @return javax.swing.JMenuItem   
	 */
	private JMenuItem getjMIImprimirDarf() {
		if (jMIImprimirDarf == null) {
			jMIImprimirDarf = new JMenuItemDBF();
			// Same order as for the notification item: the action is replaced first, and setFuncao
			// then restores the Bamo text, name and command.
			jMIImprimirDarf.setAction(new Acoes());
			jMIImprimirDarf.setMnemonic('D');
			jMIImprimirDarf.setFuncao(Bamo.IMPRIMIR_DARF);
			addComponente(jMIImprimirDarf);
		}
		return jMIImprimirDarf;
	}

	private JMenuItem getjMIImportarDeclaracao() {
		if (jMIImportarDeclaracao == null) {
			jMIImportarDeclaracao = new JMenuItemDBF();
			jMIImportarDeclaracao.setMnemonic('C');
			jMIImportarDeclaracao.setFuncao(Bamo.IMPORTAR_DECLARACAO);
			addComponente(jMIImportarDeclaracao);
		}
		return jMIImportarDeclaracao;
	}


	/**
	 * This method initializes jMIAjudaConteudo	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getjMIAjudaConteudo() {
		if (jMIAjudaConteudo == null) {
			jMIAjudaConteudo = new JMenuItemDBF();
			jMIAjudaConteudo.setMnemonic('C');
			jMIAjudaConteudo.setFuncao(Bamo.AJUDA_CONTEUDO);
			addComponente(jMIAjudaConteudo);
		}
		return jMIAjudaConteudo;
	}

	private JMenuItem getjMIAjudaApresentacao() {
		if (jMIAjudaApresentacao == null) {
			jMIAjudaApresentacao = new JMenuItemDBF();
			jMIAjudaApresentacao.setMnemonic('A');
			jMIAjudaApresentacao.setFuncao(Bamo.AJUDA_APRESENTACAO);
			addComponente(jMIAjudaApresentacao);
		}
		return jMIAjudaApresentacao;
	}

	/**
	 * This method initializes jMIAjudaInstrucoes	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getjMIAjudaInstrucoes() {
		if (jMIAjudaInstrucoes == null) {
			jMIAjudaInstrucoes = new JMenu();
			jMIAjudaInstrucoes.setMnemonic('I');
			// The text comes from the Bamo constant, and the name is "m_" plus that text, so this
			// submenu's registry key follows the displayed text.
			jMIAjudaInstrucoes.setText(Bamo.AJUDA_INSTRUCOESGERAIS.getTexto());
			jMIAjudaInstrucoes.setName("m_" + Bamo.AJUDA_INSTRUCOESGERAIS.getTexto());
			jMIAjudaInstrucoes.add(getjMIAjudaInstrucoes1());
			jMIAjudaInstrucoes.add(getjMIAjudaInstrucoes2());
			jMIAjudaInstrucoes.add(getjMIAjudaInstrucoes3());
			jMIAjudaInstrucoes.add(getjMIAjudaInstrucoes4());
			jMIAjudaInstrucoes.add(getjMIAjudaInstrucoes5());
			jMIAjudaInstrucoes.add(getjMIAjudaInstrucoes6());
			addComponente(jMIAjudaInstrucoes);
		}
		return jMIAjudaInstrucoes;
	}

	/**
	 * This method initializes jMIAjudaInstrucoes1	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getjMIAjudaInstrucoes1() {
		if (jMIAjudaInstrucoes1 == null) {
			// Each of the six instruction items is bound to one of AJUDA_INSTRUCOESGERAIS$1 to $6
			// in menu order.
			jMIAjudaInstrucoes1 = new JMenuItemDBF();
			jMIAjudaInstrucoes1.setMnemonic('Q');
			jMIAjudaInstrucoes1.setFuncao(Bamo.AJUDA_INSTRUCOESGERAIS$1);
			addComponente(jMIAjudaInstrucoes1);
		}
		return jMIAjudaInstrucoes1;
	}

	/**
	 * This method initializes jMIAjudaInstrucoes2	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getjMIAjudaInstrucoes2() {
		if (jMIAjudaInstrucoes2 == null) {
			jMIAjudaInstrucoes2 = new JMenuItemDBF();
			jMIAjudaInstrucoes2.setMnemonic('O');
			jMIAjudaInstrucoes2.setFuncao(Bamo.AJUDA_INSTRUCOESGERAIS$2);
			addComponente(jMIAjudaInstrucoes2);
		}
		return jMIAjudaInstrucoes2;
	}

	/**
	 * This method initializes jMIAjudaInstrucoes3	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getjMIAjudaInstrucoes3() {
		if (jMIAjudaInstrucoes3 == null) {
			jMIAjudaInstrucoes3 = new JMenuItemDBF();
			jMIAjudaInstrucoes3.setMnemonic('R');
			jMIAjudaInstrucoes3.setFuncao(Bamo.AJUDA_INSTRUCOESGERAIS$3);
			addComponente(jMIAjudaInstrucoes3);
		}
		return jMIAjudaInstrucoes3;
	}

	/**
	 * This method initializes jMIAjudaInstrucoes4	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getjMIAjudaInstrucoes4() {
		if (jMIAjudaInstrucoes4 == null) {
			jMIAjudaInstrucoes4 = new JMenuItemDBF();
			jMIAjudaInstrucoes4.setMnemonic('P');
			jMIAjudaInstrucoes4.setFuncao(Bamo.AJUDA_INSTRUCOESGERAIS$4);
			addComponente(jMIAjudaInstrucoes4);
		}
		return jMIAjudaInstrucoes4;
	}

	/**
	 * This method initializes jMIAjudaInstrucoes5	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getjMIAjudaInstrucoes5() {
		if (jMIAjudaInstrucoes5 == null) {
			jMIAjudaInstrucoes5 = new JMenuItemDBF();
			jMIAjudaInstrucoes5.setMnemonic('E');
			jMIAjudaInstrucoes5.setFuncao(Bamo.AJUDA_INSTRUCOESGERAIS$5);
			addComponente(jMIAjudaInstrucoes5);
		}
		return jMIAjudaInstrucoes5;
	}

	/**
	 * This method initializes jMIAjudaInstrucoes6	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getjMIAjudaInstrucoes6() {
		if (jMIAjudaInstrucoes6 == null) {
			jMIAjudaInstrucoes6 = new JMenuItemDBF();
			jMIAjudaInstrucoes6.setMnemonic('P');
			jMIAjudaInstrucoes6.setFuncao(Bamo.AJUDA_INSTRUCOESGERAIS$6);
			addComponente(jMIAjudaInstrucoes6);
		}
		return jMIAjudaInstrucoes6;
	}

	/**
	 * This method initializes jMIAjudaLayout	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getjMIAjudaLayout() {
		if (jMIAjudaLayout == null) {
			jMIAjudaLayout = new JMenu();
			jMIAjudaLayout.setMnemonic('L');
			jMIAjudaLayout.setText(Bamo.AJUDA_LAYOUT.getTexto());
			// The name is again "m_" plus the displayed text. Separators split the submenu into
			// three groups: items 1 to 4, 5 and 6, and 8.
			jMIAjudaLayout.setName("m_" + Bamo.AJUDA_LAYOUT.getTexto());
			jMIAjudaLayout.add(getjMIAjudaLayout1());
			jMIAjudaLayout.add(getjMIAjudaLayout2());
			jMIAjudaLayout.add(getjMIAjudaLayout3());
			jMIAjudaLayout.add(getjMIAjudaLayout4());
			jMIAjudaLayout.add(new JSeparator());
			jMIAjudaLayout.add(getjMIAjudaLayout5());
			jMIAjudaLayout.add(getjMIAjudaLayout6());
			jMIAjudaLayout.add(new JSeparator());
			jMIAjudaLayout.add(getjMIAjudaLayout8());
			addComponente(jMIAjudaLayout);
		}
		return jMIAjudaLayout;
	}

	/**
	 * This method initializes jMIAjudaLayout1	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getjMIAjudaLayout1() {
		if (jMIAjudaLayout1 == null) {
			jMIAjudaLayout1 = new JMenuItemDBF();
			jMIAjudaLayout1.setMnemonic('O');
			jMIAjudaLayout1.setFuncao(Bamo.AJUDA_LAYOUT$1);
			addComponente(jMIAjudaLayout1);
		}
		return jMIAjudaLayout1;
	}

	/**
	 * This method initializes jMIAjudaLayout2	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getjMIAjudaLayout2() {
		if (jMIAjudaLayout2 == null) {
			jMIAjudaLayout2 = new JMenuItemDBF();
			jMIAjudaLayout2.setMnemonic('C');
			jMIAjudaLayout2.setFuncao(Bamo.AJUDA_LAYOUT$2);
			addComponente(jMIAjudaLayout2);
		}
		return jMIAjudaLayout2;
	}

	/**
	 * This method initializes jMIAjudaLayout3	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getjMIAjudaLayout3() {
		if (jMIAjudaLayout3 == null) {
			jMIAjudaLayout3 = new JMenuItemDBF();
			jMIAjudaLayout3.setMnemonic('A');
			jMIAjudaLayout3.setFuncao(Bamo.AJUDA_LAYOUT$3);
			addComponente(jMIAjudaLayout3);
		}
		return jMIAjudaLayout3;
	}

	/**
	 * This method initializes jMIAjudaLayout4	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getjMIAjudaLayout4() {
		if (jMIAjudaLayout4 == null) {
			jMIAjudaLayout4 = new JMenuItemDBF();
			jMIAjudaLayout4.setMnemonic('E');
			jMIAjudaLayout4.setFuncao(Bamo.AJUDA_LAYOUT$4);
			addComponente(jMIAjudaLayout4);
		}
		return jMIAjudaLayout4;
	}

	/**
	 * This method initializes jMIAjudaLayout5	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getjMIAjudaLayout5() {
		if (jMIAjudaLayout5 == null) {
			jMIAjudaLayout5 = new JMenuItemDBF();
			// No mnemonic is set for this item, nor for the two that follow.
			jMIAjudaLayout5.setFuncao(Bamo.AJUDA_LAYOUT$5);
			addComponente(jMIAjudaLayout5);
		}
		return jMIAjudaLayout5;
	}

	/**
	 * This method initializes jMIAjudaLayout6	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getjMIAjudaLayout6() {
		if (jMIAjudaLayout6 == null) {
			jMIAjudaLayout6 = new JMenuItemDBF();
			jMIAjudaLayout6.setFuncao(Bamo.AJUDA_LAYOUT$6);
			addComponente(jMIAjudaLayout6);
		}
		return jMIAjudaLayout6;
	}


	/**
	 * This method initializes jMIAjudaLayout8	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getjMIAjudaLayout8() {
		if (jMIAjudaLayout8 == null) {
			jMIAjudaLayout8 = new JMenuItemDBF();
			jMIAjudaLayout8.setFuncao(Bamo.AJUDA_LAYOUT$8);
			addComponente(jMIAjudaLayout8);
		}
		return jMIAjudaLayout8;
	}


	/**
	 * This method initializes jMIAjudaFuncoes	
	 * 	
	 * @return javax.swing.JMenu	
	 */
	private JMenu getjMIAjudaFuncoes() {
		if (jMIAjudaFuncoes == null) {
			jMIAjudaFuncoes = new JMenu();
			jMIAjudaFuncoes.setMnemonic('F');
			// Same pattern as the instructions submenu: text from the Bamo constant and a name of
			// "m_" plus that text.
			jMIAjudaFuncoes.setText(Bamo.AJUDA_FUNCOES.getTexto());
			jMIAjudaFuncoes.setName("m_" + Bamo.AJUDA_FUNCOES.getTexto());
			jMIAjudaFuncoes.add(getjMIAjudaFuncoes1());
			jMIAjudaFuncoes.add(getjMIAjudaFuncoes2());
			addComponente(jMIAjudaFuncoes);
		}
		return jMIAjudaFuncoes;
	}

	/**
	 * This method initializes jMIAjudaFuncoes1	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getjMIAjudaFuncoes1() {
		if (jMIAjudaFuncoes1 == null) {
			jMIAjudaFuncoes1 = new JMenuItemDBF();
			jMIAjudaFuncoes1.setMnemonic('M');
			jMIAjudaFuncoes1.setFuncao(Bamo.AJUDA_FUNCOES$1);
			addComponente(jMIAjudaFuncoes1);
		}
		return jMIAjudaFuncoes1;
	}

	/**
	 * This method initializes jMIAjudaFuncoes2	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getjMIAjudaFuncoes2() {
		if (jMIAjudaFuncoes2 == null) {
			jMIAjudaFuncoes2 = new JMenuItemDBF();
			jMIAjudaFuncoes2.setMnemonic('I');
			jMIAjudaFuncoes2.setFuncao(Bamo.AJUDA_FUNCOES$2);
			addComponente(jMIAjudaFuncoes2);
		}
		return jMIAjudaFuncoes2;
	}


	/**
	 * This method initializes jMIAjudaDicas	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getjMIAjudaDicas() {
		if (jMIAjudaDicas == null) {
			jMIAjudaDicas = new JMenuItemDBF();
			jMIAjudaDicas.setMnemonic('D');
			jMIAjudaDicas.setFuncao(Bamo.AJUDA_DICAS);
			addComponente(jMIAjudaDicas);
		}
		return jMIAjudaDicas;
	}

	/**
	 * This method initializes jMIAjudaLeiame	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getjMIAjudaLeiame() {
		if (jMIAjudaLeiame == null) {
			jMIAjudaLeiame = new JMenuItemDBF();
			jMIAjudaLeiame.setMnemonic('M');
			jMIAjudaLeiame.setFuncao(Bamo.AJUDA_LEIAME);
			addComponente(jMIAjudaLeiame);
		}
		return jMIAjudaLeiame;
	}

	private JMenuItem getjMIAjudaNovidades() {
		if (jMIAjudaNovidades == null) {
			jMIAjudaNovidades = new JMenuItemDBF();
			jMIAjudaNovidades.setMnemonic('N');
			jMIAjudaNovidades.setFuncao(Bamo.AJUDA_NOVIDADES);
			addComponente(jMIAjudaNovidades);
		}
		return jMIAjudaNovidades;
	}


	/**
	 * This method initializes jMISobre	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getjMISobre() {
		if (jMISobre == null) {
			jMISobre = new JMenuItemDBF();
			jMISobre.setMnemonic('S');
			jMISobre.setFuncao(Bamo.SOBRE);
			addComponente(jMISobre);
		}
		return jMISobre;
	}


	/**
	 * This method initializes jMIGravarCopiaSeguranca	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getjMIGravarCopiaSeguranca() {
		if (jMIGravarCopiaSeguranca == null) {
			jMIGravarCopiaSeguranca = new JMenuItemDBF();
			jMIGravarCopiaSeguranca.setMnemonic('G');
			jMIGravarCopiaSeguranca.setFuncao(Bamo.GRAVAR_COPIASEGURANCA);
			addComponente(jMIGravarCopiaSeguranca);
		}
		return jMIGravarCopiaSeguranca;
	}

	/**
	 * This method initializes jMIRestaurarCopiaSeguranca	
	 * 	
	 * @return javax.swing.JMenuItem	
	 */
	private JMenuItem getjMIRestaurarCopiaSeguranca() {
		if (jMIRestaurarCopiaSeguranca == null) {
			jMIRestaurarCopiaSeguranca = new JMenuItemDBF();
			jMIRestaurarCopiaSeguranca.setMnemonic('R');
			jMIRestaurarCopiaSeguranca.setFuncao(Bamo.RESTAURAR_COPIASEGURANCA);
			addComponente(jMIRestaurarCopiaSeguranca);
		}
		return jMIRestaurarCopiaSeguranca;
	}

	/**
	 * This method initializes jCBMIAvisos	
	 * 	
	 * @return javax.swing.JCheckBoxMenuItem	
	 */
	private JCheckBoxMenuItem getjCBMIAvisos() {
		if (jCBMIAvisos == null) {
			jCBMIAvisos = new JCheckBoxMenuItem();
			// The action is set before text, name and command, because setAction overwrites those
			// properties from the action.
			jCBMIAvisos.setAction(new Acoes());
			jCBMIAvisos.setMnemonic('E');
			jCBMIAvisos.setText(Bamo.EXIBIR_AVISOS.getTexto());
			jCBMIAvisos.setName(Bamo.EXIBIR_AVISOS.getMItemNome());
			jCBMIAvisos.setActionCommand(Bamo.EXIBIR_AVISOS.getActionCommand());
			// When the preference has never been stored the default is true, so the item shows
			// checked on first run.
			jCBMIAvisos.setSelected(DBFPreferencias.getBoolean(Bamo.EXIBIR_AVISOS.getNome(), true));
			addComponente(jCBMIAvisos);
		}
		return jCBMIAvisos;
	}


	/**
	 * This method initializes jCBMISplash	
	 * 	
	 * @return javax.swing.JCheckBoxMenuItem	
	 */
	private JCheckBoxMenuItem getjCBMISplash() {
		if (jCBMISplash == null) {
			jCBMISplash = new JCheckBoxMenuItem();
			jCBMISplash.setAction( new Acoes());
			jCBMISplash.setMnemonic('E');
			jCBMISplash.setText(Bamo.EXIBIR_SPLASH.getTexto());
			jCBMISplash.setName(Bamo.EXIBIR_SPLASH.getMItemNome());
			jCBMISplash.setActionCommand(Bamo.EXIBIR_SPLASH.getActionCommand());
			// Same preference lookup for the splash setting; when it has never been stored the
			// item shows checked.
			jCBMISplash.setSelected(DBFPreferencias.getBoolean(Bamo.EXIBIR_SPLASH.getNome(), true));
			addComponente(jCBMISplash);
		}
		return jCBMISplash;
	}

	/**
	 * Menu item whose constructor attaches a fresh Acoes. setFuncao then writes label, name and
	 * command from the Bamo value. Since setAction copies the action's properties onto the item,
	 * setFuncao must run after construction or those values would be reset.
	 */
	private class JMenuItemDBF extends JMenuItem {
		private static final long serialVersionUID = 1L;

		JMenuItemDBF() {
			setAction(new Acoes());
		}

		/**
		 * Takes the name from getMItemNome, while the button version uses getButtonNome, so the
		 * menu item and toolbar button for one Bamo value can sit in the registry under separate
		 * keys.
		 */
		void setFuncao(Bamo funcao) {
			setText(funcao.getTexto());
			setName(funcao.getMItemNome());
			setActionCommand(funcao.getActionCommand());
		}
	}

	/**
	 * Toolbar button with the same Acoes wiring as the menu items. It takes no keyboard focus, so
	 * clicking it leaves focus on the field being edited.
	 */
	private class JButtonDBF extends JButton {
		private static final long serialVersionUID = 1L;

		JButtonDBF() {
			super();
			setAction(new Acoes());
			setFocusable(false);
			setHorizontalTextPosition(JButton.CENTER);
			setVerticalTextPosition(JButton.BOTTOM);			
			// Equal preferred, minimum and maximum sizes pin the button at 24 by 24 so the toolbar
			// layout neither stretches nor shrinks it.
			Dimension dim = new Dimension(24, 24);
			setPreferredSize(dim);
			setMinimumSize(dim);
			setMaximumSize(dim);

		}

		/**
		 * Sets only a tooltip, never the button text, so any label comes from the action. The name
		 * comes from getButtonNome rather than getMItemNome.
		 */
		void setFuncao(Bamo funcao) {
			setToolTipText(funcao.getTexto());			
			setName(funcao.getButtonNome());
			setActionCommand(funcao.getActionCommand());
		}
	}

}
