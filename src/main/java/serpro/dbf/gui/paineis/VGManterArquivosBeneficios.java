/*
 * Shows the files of the declaration's donation collection in a table and lists the critical
 * pending issues found in those files below it. The constructor builds the component tree through
 * lazy getters, puts together a title that depends on the informant source, and binds the table
 * model to that collection. It then registers listeners and runs the after-creation steps. Adding,
 * removing or refreshing files, and showing the panel, all call exibePendenciasSuperficiais, which
 * reverifies the collection and refills the pending table. Model listeners then show or hide the
 * occurrences frame and enable or disable the remove and refresh buttons by row count. The title
 * and the help id switch on the same informant source with the same case grouping.
 */
package serpro.dbf.gui.paineis;

import com.jgoodies.uif_lite.panel.SimpleInternalFrame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.List;

import javax.help.DefaultHelpBroker;
import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;

import serpro.dbf.app.Controle;
import serpro.dbf.app.DBFApp;
import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.DBFPreferencias;
import serpro.dbf.gui.GUIs;
import serpro.dbf.gui.componentes.Filtros;
import serpro.dbf.gui.componentes.JFileChooserDBF;
import serpro.dbf.gui.componentes.JTablePendenciaDBF;
import serpro.dbf.gui.componentes.model.TableModelArquivos;
import serpro.dbf.gui.componentes.model.TableModelPendenciaDBF;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.repositorio.RepositorioException;

/**
 * Gerencia os arquivos da ficha de dados de doacao.
 * 
 * Link de ajuda: {@link #getHelpId()}
 */
public class VGManterArquivosBeneficios extends AbstractVGJPanel {

	private static final long serialVersionUID = 1L;
	/**
	 * Each component field stays null until its getter first builds it, so other code reaches
	 * components only through the getters.
	 */
	private javax.swing.JPanel pArquivos = null;
	private JButton bAdicionar = null;
	private JButton bRemover = null;
	private JButton bReprocessa = null;
	private JButton btAjuda = null;
	private JTable jArquivos = null;
	private javax.swing.JScrollPane jTabela = null;
	private JLabel jLProcessamento = null;
	private javax.swing.JScrollPane jPendencias = null;
	private JTablePendenciaDBF jPendenciaDBF = null;
	private SimpleInternalFrame fArquivos = null;
	private SimpleInternalFrame fOcorrencias = null;
	private JToolBar tbArquivos = null;
	private JPanel pBotoesArquivo = null;

	/**
	 * Inicializa o painel.
	 * 
	 * @throws RepositorioException Caso aconteça algum problema 
	 *         ao instanciar o painel.
	 */
	public VGManterArquivosBeneficios()
			throws RepositorioException {
		
		super();
		
		// Builds both frames and, through the lazy getters, the file table and pending table, so
		// the steps below work on existing components.
		initialize();
		
		StringBuilder titulo = new StringBuilder(DBFConstantes.Ficha.DADOS_DOACAO.
					getNome());
		titulo.append(" - Arquivos de ");
		// Sources that share a case get the same suffix; for example, MIN_EDUCACAO and
		// MIN_DESENVSOCIAL both end the title with "Arquivos de Certificações EBAS", and all six
		// transport/energy/city sources end it with "Arquivos de Projetos Reidi".
		switch (Controle.getControle().getDeclaracao().getFonteInformante()) {
			case MIN_ESPORTE:
				titulo.append("Doações e de Patrocínios");
				break;
			case FUNDOS:
				titulo.append("Doações ao Fundo");
				break;
			case ANCINE:
				titulo.append("Benefícios e de Boletos com" +
						" Prazo de Aplicação Vencido");
			break;
			case MIN_SAUDE:
				titulo.append("Doações, Patrocínios e de Certificações EBAS");
				break;
			case MIN_EDUCACAO:
			case MIN_DESENVSOCIAL:
				titulo.append("Certificações EBAS");
				break;
			case MIN_CULTURA:
				titulo.append("Doações, Patrocínios e de dados do Vale-cultura");
				break;
			case MIN_TRANSPORTES:
			case MIN_MINASENERGIA:
			case MIN_INTEGRACAONACIONAL:
			case SEC_EPORTOS:
			case MIN_CIDADES:
			case SEC_ACIVIL:
				titulo.append("Projetos Reidi");
				break;
			// The assertion only fires when assertions are enabled; otherwise an unlisted source
			// leaves the title ending in "Arquivos de ".
			default:
				assert false : Controle.getControle().getDeclaracao().
					getFonteInformante();
		}			
		setTituloNivel2(titulo.toString());
		
		// ajustas layout
		configuraLayout();
		// Must run after configuraLayout, because the file-table listener attaches to whatever
		// model the table holds at that moment; registering earlier would attach it to the
		// JTable's initial model, which configuraLayout replaces.
		addicionaListeners();
		procedimentosAposCriacao();
	}
	
	/**
	 * Ajusta layout.
	 */
	private void configuraLayout() {
		
		// configura tabela
		this.getjArquivos().setModel(new TableModelArquivos(
			Controle.getControle().getDeclaracao().getArquivosDoacoes()));
		// With automatic column creation off, model structure events do not rebuild the columns,
		// so the widths set below are kept.
		this.getjArquivos().setAutoCreateColumnsFromModel(false);
		this.getjArquivos().setAutoResizeMode(JTable.AUTO_RESIZE_LAST_COLUMN);
		
		// configura largura das colunas
		this.getjArquivos().getColumnModel().getColumn(0).setMinWidth(25);
		this.getjArquivos().getColumnModel().getColumn(0).setMaxWidth(25);
		this.getjArquivos().getColumnModel().getColumn(1).setMinWidth(150);
		this.getjArquivos().getColumnModel().getColumn(1).setMaxWidth(300);
		this.getjArquivos().getColumnModel().getColumn(1).setPreferredWidth(300);
		this.getjArquivos().getColumnModel().getColumn(2).setMinWidth(100);
		this.getjArquivos().getColumnModel().getColumn(2).setPreferredWidth(600);
		
		// configura cabecalho
		DefaultTableCellRenderer renderer =
			(DefaultTableCellRenderer) this.getjArquivos().getTableHeader().
				getDefaultRenderer();
		// The cast assumes the header's default renderer is a DefaultTableCellRenderer; the
		// alignment and 18 px height apply to every header cell of this table.
		renderer.setHorizontalAlignment(SwingConstants.LEFT);
		renderer.setPreferredSize(new Dimension(100, 18));
		
	}
	
	/**
	 * Adiciona listeners.
	 */
	private void addicionaListeners() {
		
		// coloca panel ou tabela em foco
		getJPendenciaDBF().setAcao(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				Controle.getControle().setaFocoInformacao(
					((Pendencia)e.getSource()).getCampoInformacao());
			}
		});
		
		// esconde ocorrencias
		getJPendenciaDBF().getModel().addTableModelListener(new TableModelListener() {
			public void tableChanged(TableModelEvent e) {
				if(((AbstractTableModel)e.getSource()).getRowCount() > 0)
					getfOcorrencias().
						setVisible(true);
				else
					getfOcorrencias().
						setVisible(false);
				revalidate();
			}
		});
		
		// controla botoes remover e atualizar
		this.getjArquivos().getModel().addTableModelListener(new TableModelListener() {
			
			public void tableChanged(TableModelEvent e) {
				
				if (((AbstractTableModel)e.getSource()).getRowCount() > 0) {
					getbRemover().setEnabled(true);
					getbReprocessa().setEnabled(true);
				} else {
					getbRemover().setEnabled(false);
					getbReprocessa().setEnabled(false);
				}
				
			}
			
		});
		
		// ajuda
		DBFApp.getInstancia().getHelpDBF().enableHelpOnButton(this.getBtAjuda(),
				getHelpId());
		this.getBtAjuda().addActionListener(
		new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent e) {
				ajudar(e);
			}
		});
		
	}

	@Override
	public void antesExibir() {
		// Refreshes the pending list every time the panel is about to be shown, so it reflects
		// changes made elsewhere in the declaration.
		exibePendenciasSuperficiais();
	}

	@Override
	public void antesPerderFoco() {
		
	}

	@Override
	public void depoisInstanciar() {
		
	}
	
	@Override
	public void vinculaInformacoes(ONDeclaracao declaracao) {
		
	}
	
	/**
	 * Ajuda especifica para cada fonte informante.
	 */
	@Override
	public String getHelpId() {
		
		// Starts empty, so an unlisted source with assertions disabled returns "" as the help id.
		String helpId = "";
		
		// Uses the same case grouping as the constructor's title switch; adding a source means
		// updating both switches.
		switch (Controle.getControle().getDeclaracao().getFonteInformante()) {
			case MIN_ESPORTE:
				helpId = "Beneficios_Arquivos_de_Doacoes_e_de_Patrocinios_ME";
				break;
			case FUNDOS:
				helpId = "Beneficios_Arquivos_de_Doacoes_ao_Fundo_Orgaos";
				break;
			case ANCINE:
				helpId = "Beneficios_Arquivos_de_Beneficios_e_de_Boletos_" +
					"Vencidos_Ancine";
				break;
			case MIN_SAUDE:
				helpId = "Leiaute_dos_Arquivos_de_Doacoes_" +
					"Patrocinios_e_Certificacoes_EBAS_MS_";
				break;
			case MIN_EDUCACAO:
			case MIN_DESENVSOCIAL:
				helpId = "Leiaute_dos_Arquivos_de_Certificacoes_EBAS_MDS_MEC_";
				break;
			case MIN_CULTURA:
				helpId = "Beneficios_Arquivos_de_Doacoes_e_de_Patrocinios_Minc";
				break;
			case MIN_TRANSPORTES:
			case MIN_MINASENERGIA:
			case MIN_INTEGRACAONACIONAL:
			case SEC_EPORTOS:
			case MIN_CIDADES:
			case SEC_ACIVIL:
				helpId = "Leiaute_dos_Arquivos_de_Beneficios_REIDI_MT_MME_MI_SEP_";
				break;
			default:
				assert false : Controle.getControle().getDeclaracao().
					getFonteInformante();
		}
		
		return helpId;
	}
	
	@Override
	public void setProcessando(final boolean processando) {
		// The processing label is hidden whatever the flag is. Only editability follows the flag:
		// it is inverted, so true makes the panel non-editable.
		this.getjLProcessamento().setVisible(false);
		// Defers setEditavel to the event dispatch thread, so callers on worker threads can report
		// progress; processando is final so the Runnable can capture it.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				setEditavel(!processando);
			}
		});
	}
	
	/**
	 * Adiciona arquivo a ser verificado.
	 */
	private void acaoAdiciona() {
		
		// Returns without doing anything while the add button is disabled.
		if (!getbAdicionar().isEnabled()) return;
		
		// seleciona arquivo a abrir
		JFileChooserDBF fc =
			new JFileChooserDBF("Abrir");
		fc.setApproveButtonText("Abrir");
		fc.setApproveButtonToolTipText("Abrir o arquivo selecionado");
		fc.setFileFilter(Filtros.TXT);
		// Reuses the last directory saved below; when none was ever stored, get returns null and
		// the chooser keeps its default directory.
		String dir = DBFPreferencias.get("localArquivosExternos");
		
		if (dir != null)
			fc.setCurrentDirectory(new File(dir));
		
		int returnVal = fc.showDialog(this, null);
		
		// Cancelling or closing the dialog leaves the table, the saved directory and the pending
		// list unchanged.
		if (returnVal != JFileChooser.APPROVE_OPTION)
			return;
		
		// The directory is saved only after approval. All selected files are then passed to the
		// model in one call, and the pending list is recomputed so the new files are checked at
		// once.
		DBFPreferencias.put("localArquivosExternos", fc.getCurrentDirectory().
				toString());
		
		((TableModelArquivos) this.getjArquivos().getModel()).
			adiciona(fc.getSelectedFiles());
		
		// atualiza ocorrencias
		exibePendenciasSuperficiais();
	}
	
	/**
	 * Remove arquivo a ser verificado.
	 */
	private void acaoRemove() {
		
		if (!getbRemover().isEnabled()) return;
		
		// With no selection, an error dialog appears and nothing is removed. Otherwise all
		// selected row indices go to the model in one call; no sorter is set, so view rows equal
		// model rows.
		if (this.getjArquivos().getSelectedRows().length < 1) {
			GUIs.erro("Selecione um arquivo da tabela",	"Atenção");
			return;
		}
		((TableModelArquivos) this.getjArquivos().getModel()).
			removeLinhas(this.getjArquivos().getSelectedRows());
		
		// atualiza ocorrencias
		exibePendenciasSuperficiais();
	}
	
	/**
	 * Reprocessa arquivos.
	 */
	private void acaoReprocessa() {
		
		// atualiza ocorrencias
		exibePendenciasSuperficiais();
	}
	
	/**
	 * Mostra, se houver, ocorrencias superficiais sobre os arquivos. 
	 */
	private void exibePendenciasSuperficiais() {

		// Runs the checks on the whole file collection. Setting the result on the pending table
		// changes its model, and the listener registered in addicionaListeners then shows or hides
		// the occurrences frame.
		List<Pendencia> pendencias =
			Controle.getControle().getDeclaracao().getArquivosDoacoes().
				verificarPendencias(true);
		
		// exibe pendencias
		getJPendenciaDBF().setPendencias(pendencias);
	}
	
	/**
	 * Foca arquivo que contenham a informacao passada como parametro.
	 */
	@Override
	protected boolean setaFocoNaInformacaoImplementado(Informacao informacao) {
		
		// idx is negative when no file row holds the given Informacao; in that case the method
		// returns false and the selection is left unchanged.
		int idx = ((TableModelArquivos)getjArquivos().getModel()).
			getIdxLinhaComInformacao(informacao);
		// Selects exactly the one matching row by using the same index as both ends of the
		// interval.
		if (idx >= 0) {
			getjArquivos().
				getSelectionModel().setSelectionInterval(idx, idx);
			return true;
		}
		
		return false;
	}

	/**
	 * This method initializes this
	 */
	private void initialize() {
		// Both frames sit in grid column 8, in rows 0 and 1. Extra height is split by weighty 1.0
		// to 1.3; for example, 230 px of extra height gives the files frame 100 px and the
		// occurrences frame 130 px while both are visible.
		GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
		gridBagConstraints4.gridx = 8;
		gridBagConstraints4.fill = GridBagConstraints.BOTH;
		gridBagConstraints4.insets = new Insets(4, 5, 4, 5);
		gridBagConstraints4.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints4.weighty = 1.3;
		gridBagConstraints4.weightx = 1.0;
		gridBagConstraints4.gridy = 1;
		GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
		gridBagConstraints1.gridx = 8;
		gridBagConstraints1.fill = GridBagConstraints.BOTH;
		gridBagConstraints1.weightx = 1.0D;
		gridBagConstraints1.weighty = 1.0D;
		gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints1.insets = new Insets(3, 5, 0, 5);
		gridBagConstraints1.gridy = 0;
		this.setLayout(new GridBagLayout());
		// Sets an initial size only; the parent container's layout decides the final size.
		this.setSize(new Dimension(636, 368));
		this.add(getfArquivos(), gridBagConstraints1);
		this.add(getfOcorrencias(), gridBagConstraints4);
	}

	/**
	 * This method initializes fArquivos	
	 * 	
	 * @return com.jgoodies.uif_lite.panel.SimpleInternalFrame	
	 */
	private SimpleInternalFrame getfArquivos() {
		if (fArquivos == null) {
			// The title is set after construction, so the empty constructor argument is not the
			// visible title.
			fArquivos = new SimpleInternalFrame("");
			fArquivos.setTitle("Arquivos");
			fArquivos.setToolBar(gettbArquivos());
			fArquivos.add(getPArquivos(), BorderLayout.CENTER);
		}
		return fArquivos;
	}

	/**
	 * This method initializes fOcorrencias	
	 * 	
	 * @return com.jgoodies.uif_lite.panel.SimpleInternalFrame	
	 */
	private SimpleInternalFrame getfOcorrencias() {
		if (fOcorrencias == null) {
			fOcorrencias = new SimpleInternalFrame("");
			fOcorrencias.setTitle("Ocorrências críticas nos arquivos");
			// With no border, the occurrences frame has no outline of its own inside this panel.
			fOcorrencias.setBorder(null);
			fOcorrencias.add(getjPendencias(), BorderLayout.CENTER);
		}
		return fOcorrencias;
	}

	/**
	 * This method initializes tbArquivos	
	 * 	
	 * @return javax.swing.JToolBar	
	 */
	private JToolBar gettbArquivos() {
		if (tbArquivos == null) {
			tbArquivos = new JToolBar();
			// Sizes the toolbar that fArquivos shows in its header, next to the "Arquivos" title.
			tbArquivos.setSize(new Dimension(417, 27));
			tbArquivos.add(getPBotoesArquivo());
		}
		return tbArquivos;
	}

	/**
	 * This method initializes jLProcessamento	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getjLProcessamento() {
		if (jLProcessamento == null) {
			jLProcessamento = new JLabel();
			// The HTML wrapper lets the long message wrap inside the width of its grid cell.
			jLProcessamento.setText("<html>Processamento de arquivos em" +
					" andamento... " +
					"Aguarde finalização para modificar esta guia.</html>");
			// A fixed brown color and bold 12 pt Tahoma make the processing notice stand out from
			// the table.
			jLProcessamento.setForeground(new java.awt.Color(116,83,46));
			jLProcessamento.setFont(new java.awt.Font("Tahoma",java.awt.Font.BOLD,12));
		}
		return jLProcessamento;
	}

	/**
	 * This method initializes pArquivos	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPArquivos() {
		if (pArquivos == null) {
			// The label goes in row 1, column 3, and the table scroll pane in row 2, spanning
			// columns 0 to 3, so the label sits above the table and only the table grows
			// vertically.
			GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
			gridBagConstraints3.gridx = 3;
			gridBagConstraints3.weightx = 1.0;
			gridBagConstraints3.insets = new Insets(0, 10, 0, 0);
			gridBagConstraints3.anchor = GridBagConstraints.WEST;
			gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
			gridBagConstraints3.gridy = 1;
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.gridy = 2;
			gridBagConstraints.weightx = 1.0;
			gridBagConstraints.weighty = 1.0;
			gridBagConstraints.gridwidth = 4;
			gridBagConstraints.anchor = GridBagConstraints.CENTER;
			gridBagConstraints.insets = new Insets(5, 5, 0, 5);
			gridBagConstraints.gridx = 0;
			pArquivos = new JPanel();
			pArquivos.setLayout(new GridBagLayout());
			pArquivos.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			// The preferred and minimum sizes bound how far GridBag can shrink the files area when
			// the occurrences frame is visible.
			pArquivos.setPreferredSize(new Dimension(400, 120));
			pArquivos.setMinimumSize(new Dimension(250, 50));
			pArquivos.add(getjTabela(), gridBagConstraints);
			pArquivos.add(getjLProcessamento(), gridBagConstraints3);
		}
		return pArquivos;
	}

	/**
	 * This method initializes jArquivos	
	 * 	
	 * @return javax.swing.JTable	
	 */
	private JTable getjArquivos() {
		if (jArquivos == null) {
			jArquivos = new JTable();
		}
		return jArquivos;
	}

	/**
	 * This method initializes jTabela	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getjTabela() {
		if (jTabela == null) {
			jTabela = new JScrollPane();
			jTabela.setViewportView(getjArquivos());
		}
		return jTabela;
	}

	/**
	 * This method initializes jPendencias	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getjPendencias() {
		if (jPendencias == null) {
			jPendencias = new JScrollPane();
			// getjPendencias and getJPendenciaDBF call each other. Recursion still ends, because
			// each method assigns its field before making the cross-call, so the second call finds
			// a non-null field.
			jPendencias.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
			jPendencias.setPreferredSize(new Dimension(452, 150));
			jPendencias.setMinimumSize(new Dimension(250, 50));
			jPendencias.setViewportView(getJPendenciaDBF());
			jPendencias.
				setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}
		return jPendencias;
	}

	/**
	 * This method initializes jPendenciaDBF	
	 * 	
	 * @return serpro.dbf.gui.componentes.JTablePendenciaDBF	
	 */
	private JTablePendenciaDBF getJPendenciaDBF() {
		if (jPendenciaDBF == null) {
			jPendenciaDBF = new JTablePendenciaDBF();
			// Uses the scroll pane's background so the pending table blends into it; this call
			// returns the existing scroll pane when building started from getjPendencias.
			jPendenciaDBF.setBackground(getjPendencias().getBackground());
			jPendenciaDBF.setShowHorizontalLines(false);
			((TableModelPendenciaDBF)jPendenciaDBF.
				getModel()).setNumMinLinhas(0);
			((TableModelPendenciaDBF)jPendenciaDBF.
				getModel()).setMostrarTituloFichas(false);
			// Using the unselected background and black text for selection means a clicked pending
			// row does not look highlighted.
			jPendenciaDBF.setSelectionBackground(getjPendencias().getBackground());
			jPendenciaDBF.setSelectionForeground(Color.BLACK);
			// Tall 40 px rows with a 3 px margin leave room for multi-line pending messages.
			jPendenciaDBF.setRowHeight(40);
			jPendenciaDBF.setAutoscrolls(true);
			jPendenciaDBF.setRowMargin(3);
		}
		return jPendenciaDBF;
	}

	/**
	 * This method initializes pBotoesArquivo	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getPBotoesArquivo() {
		if (pBotoesArquivo == null) {
			pBotoesArquivo = new JPanel();
			// Right-aligned flow with a 5 px gap. The buttons appear in the order help, add,
			// remove, refresh.
			pBotoesArquivo.setLayout(new FlowLayout(FlowLayout.RIGHT, 5, 1));
			pBotoesArquivo.add(getBtAjuda());
			pBotoesArquivo.add(Box.createHorizontalGlue());
			pBotoesArquivo.add(getbAdicionar());
			pBotoesArquivo.add(getbRemover());
			pBotoesArquivo.add(getbReprocessa());
		}
		return pBotoesArquivo;
	}

	/**
	 * This method initializes bReprocessa	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getbReprocessa() {
		if (bReprocessa == null) {
			bReprocessa = new JButton();
			// The refresh button only recomputes the pending list through acaoReprocessa.
			bReprocessa.setText("Atualizar");
			bReprocessa.setToolTipText("Atualiza ocorrências críticas" +
					" e recarrega informações sobre nº de volume");
			bReprocessa.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					acaoReprocessa();
				}
			});
		}
		return bReprocessa;
	}

	/**
	 * This method initializes bRemover	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getbRemover() {
		if (bRemover == null) {
			bRemover = new JButton();
			// getResource looks the icon up on the classpath relative to the class loader root
			// because the path starts with "/".
			bRemover.setIcon(new ImageIcon(getClass().getResource("/icones/nav-remove.png")));
			bRemover.setPreferredSize(new Dimension(30, 22));
			bRemover.setMinimumSize(new Dimension(30, 24));
			// VK_UNDEFINED leaves the remove button without a keyboard mnemonic.
			bRemover.setMnemonic(KeyEvent.VK_UNDEFINED);
			bRemover.setToolTipText("Remove arquivo");
			bRemover.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					acaoRemove();
				}
			});
		}
		return bRemover;
	}

	/**
	 * This method initializes bAdicionar	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getbAdicionar() {
		if (bAdicionar == null) {
			bAdicionar = new JButton();
			bAdicionar.setToolTipText("Adiciona arquivo a ser validado");
			bAdicionar.setPreferredSize(new Dimension(30, 22));
			bAdicionar.setMinimumSize(new Dimension(30, 24));
			bAdicionar.
				setIcon(new ImageIcon(getClass().getResource("/icones/nav-adiciona.png")));
			bAdicionar.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					acaoAdiciona();
				}
			});
		}
		return bAdicionar;
	}

	/**
	 * This method initializes btAjuda	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getBtAjuda() {
		if (btAjuda == null) {
			btAjuda = new JButton();
			btAjuda.setText("Ajuda");
			btAjuda.
				setIcon(new javax.swing.ImageIcon(getClass().getResource("/imagens/about.png")));
			// One Dimension instance is used as minimum, maximum and preferred size, fixing the
			// help button at 85 by 24 px in any layout.
			Dimension dim = new java.awt.Dimension(85,24);
			btAjuda.setMinimumSize(dim);
			btAjuda.setMaximumSize(dim);
			btAjuda.setPreferredSize(dim);
			btAjuda.setToolTipText("ajuda");
		}
		return btAjuda;
	}
	
	protected void ajudar(ActionEvent e) {
		// Acts only when a help broker exists and its window is currently displayed. It first
		// clears the broker's activation window and then hides the help, so a click while help is
		// open closes it.
		if (DBFApp.getInstancia().getHelpDBF().getHelpBroker()!=null
				&& DBFApp.getInstancia().getHelpDBF().getHelpBroker().isDisplayed()) {
			// desvincula e oculta a janela de ajuda ja exibida
			((DefaultHelpBroker)DBFApp.getInstancia().getHelpDBF().
				getHelpBroker()).setActivationWindow(null);
			DBFApp.getInstancia().getHelpDBF().getHelpBroker().setDisplayed(false);
		}
	}
	
}
