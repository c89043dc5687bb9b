/*
 * Builds a print dialog in which the user picks a folder and then a receipt from a REC-filtered
 * declaration list inside it, and hands the choice to a subclass through fazImpressao. The
 * constructor lays out the panel and then runs initialize. Initialize wires the folder selector so
 * that each selection change reloads the receipt list and re-weights the grid layout. A double
 * click in the receipt table and showModal with a callback both reach imprimir. The callback route
 * fills in folder and file itself and prints without showing the dialog. Imprimir validates the
 * selection and sets recFile before fazImpressao runs.
 */
package serpro.dbf.gui.dialogos;

import com.jgoodies.uif_lite.panel.SimpleInternalFrame;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.logging.Level;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

import serpro.dbf.app.DBFLog;
import serpro.dbf.door.output.IDentifiable;
import serpro.dbf.door.output.reports.RelatorioCallBack;
import serpro.dbf.gui.Clickando;
import serpro.dbf.gui.GUIs;
import serpro.dbf.gui.componentes.Filtros;
import serpro.dbf.gui.componentes.selecao.JSelecaoDECDir;
import serpro.dbf.gui.componentes.selecao.JSelecaoPasta;
import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.processadortexto.utilarquivo.UtilitariosArquivoExt;
import serpro.util.gui.ModalResults;

public abstract class AbstractVGImprimir extends AbstractDialogPlusDBF implements Clickando {

	private static final long serialVersionUID = 1L;

	private JPanel jContentPane 						= null;
	private JPanel painel 								= null;
	private JSelecaoPasta jSelecaoPasta 				= null;
	private JSelecaoDECDir jSelecaoDECDir 				= null;
	private File recFile;
	private JCheckBox cbVisualizar;
	private SimpleInternalFrame framePasta;
	private SimpleInternalFrame frameRecibo;
	private GridBagConstraints gbc_cbVisualizar;
	private GridBagConstraints gbc_framePasta;
	private GridBagConstraints gbc_frameRecibo;
	
	/**
	 * Minimum frame sizes (height 250 for the folder frame, 200 for the receipt frame, width 1 so
	 * only height matters) apply only while isOutraPastaSelecionada is true; otherwise the minimum
	 * sizes are cleared.
	 */
	private Dimension tamanhoMinimoFramePasta = new Dimension(1,250);
	private Dimension tamanhoMinimoFrameRecibo = new Dimension(1,200);
			
	protected void initialize() {
		try {
			// Runs inside the base-class constructor, so a subclass's getIDentifiable executes
			// before that subclass's own field initializers. An IOException here is only logged
			// and the dialog still opens.
			getjSelecaoDECDir().setFiltro(Filtros.REC);
			getjSelecaoDECDir().setIDentifiable(getIDentifiable());
		} catch (IOException e) {
			DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);		
		}
		
		// Ao trocar a pasta selecionada, recarrega a lista de recibos e reajusta o layout
		getjSelecaoPasta().addPropertyChangeListener(new PropertyChangeListener() {			
			public void propertyChange(PropertyChangeEvent evt) {
				// Only the selected-file change is handled. Its new value is taken as the chosen
				// folder and pushed to the receipt list, and the layout is re-weighted even if
				// loading that folder failed.
				if ("SelectedFileChangedProperty".equals(evt.getPropertyName())){	
					File arquivoSelecionado=(File)evt.getNewValue();	
					try {
						getjSelecaoDECDir().setPasta(arquivoSelecionado);
					} catch (IOException e) {
						DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);						
					}	
					atualizaEstadoGridBagConstraints();
				}
			}		
		});
		
		// Applies the weights for the initial folder option before the default folder option is
		// selected and given its path below.
		atualizaEstadoGridBagConstraints();
		
		getjSelecaoPasta().selecionaOpcaoPastaPadrao(true);
		getjSelecaoPasta().setPastaPadrao(new File(UtilitariosArquivo.getPathTransmitidas()), "Pasta padrão (Transmitidas)");
	}
	
	public AbstractVGImprimir() {
		this.setSize(new Dimension(590, 515));
		this.setTitle("Imprimir ...");

		this.setContentPane(getJContentPane());		
		initialize();
	}
	
	protected abstract IDentifiable getIDentifiable();
	
	/**
	 * With a callback the dialog is never shown. The callback's file is printed directly and
	 * whatever modal result is set at that point is returned. This includes the case where the
	 * callback lacks a file or type and nothing is printed. Without a callback it falls back to
	 * the regular modal display.
	 */
	public ModalResults showModal(RelatorioCallBack callBack) {
		if(callBack != null) {
			setParametrosParaImpressao(callBack);
			return this.getModalResult();
		} else 
			return showModal();	
	}

	protected void encerraWizzard(ModalResults resultado, Object conteudo) {
		this.setModalResult(resultado);
		this.setVisible(false);
	}

	/**
	 * Each failed check shows an error and returns without touching recFile, so a rejected attempt
	 * keeps the previous value. On success, recFile is the selected declaration's associated file
	 * passed through trocaExtensao with "REC". It is set just before fazImpressao so the subclass
	 * can read it through getRecFile.
	 */
	protected void imprimir() {
		if (! getjSelecaoPasta().pastaSelecionadaExiste()) {
			GUIs.erro(this, "dialogo.geral.PastaSelecionadaInvalida", null, this.getTitle());
			return;
		}
	
		if (getjSelecaoDECDir().getIdSelecionada() == null){
			GUIs.erro(this, "dialogo.geral.NecessitaDeclaracaoSelecionada", null, this.getTitle());
			return;
		}

		setRecFile(UtilitariosArquivoExt.trocaExtensao( getjSelecaoDECDir().getIdSelecionada().getArquivoAssociado(),"REC") );
		
		fazImpressao();
	}
	
	protected abstract void fazImpressao();

	/**
	 * Acts only when the callback carries both a file and a type. The visualize checkbox takes the
	 * callback's flag, the folder becomes the file's parent directory, and the file is selected in
	 * the list before imprimir runs its usual checks.
	 */
	private void setParametrosParaImpressao(RelatorioCallBack callBack) {
		if(callBack != null && callBack.getArquivoParaImprimir() != null && callBack.getTipoArquivoImpressao() != null) {
			getCbVisualizar().setSelected(callBack.getApenasVisualizar());
			getjSelecaoPasta().setPasta(callBack.getArquivoParaImprimir().getParentFile());
			getjSelecaoDECDir().setArquivoSelecionado(callBack.getArquivoParaImprimir());
			this.imprimir();
		}
	}

	protected File getRecFile() {
		return recFile;
	}

	private void setRecFile(File recFile) {
		this.recFile = recFile;
	}

	public String getHelpId() {
		return "Imprimir";
	}

	/**
	 * Registered on the receipt table in getjSelecaoDECDir, so a double click prints the current
	 * selection.
	 */
	public void duploClick() {
		this.imprimir();
	}
	
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			jContentPane.setLayout(new BorderLayout());	
			jContentPane.add(getPainel(), BorderLayout.CENTER);
			jContentPane.add(getPBotoesImpressao(), BorderLayout.SOUTH);
		}
		return jContentPane;
	}

	/**
	 * Single-column grid: folder frame in row 0, receipt frame in row 1, visualize checkbox in row
	 * 2. The constraint objects are cached so atualizaEstadoGridBagConstraints can change them
	 * later.
	 */
	private JPanel getPainel() {
		if (painel == null) {
			painel = new JPanel();
			painel.setLayout(new GridBagLayout());
			painel.add(getFramePasta(),gbcFramePasta());
			painel.add(getFrameRecibo(),gbcFrameRecibo());
			painel.add(getCbVisualizar(), gbcCbVisualizar());
		
		}

		return painel;
	}
	
	private GridBagConstraints gbcCbVisualizar() {
		if(gbc_cbVisualizar == null)
		{
			gbc_cbVisualizar = new GridBagConstraints();
			gbc_cbVisualizar.gridx = 0;
			gbc_cbVisualizar.gridy = 2;
		}
		return gbc_cbVisualizar;
	}
	
	/**
	 * With weighty 0 the folder frame keeps its preferred height, while the receipt frame, with
	 * weighty 1, takes all extra vertical space.
	 */
	private GridBagConstraints gbcFramePasta(){
		if(gbc_framePasta == null)
		{
			gbc_framePasta = new GridBagConstraints();
			gbc_framePasta.fill = GridBagConstraints.BOTH;
			gbc_framePasta.insets = new Insets(0,0,2,0);
			gbc_framePasta.gridx = 0;
			gbc_framePasta.gridy = 0;
			gbc_framePasta.weightx = 1.0;
			gbc_framePasta.weighty = 0.0;				
		}		
		return gbc_framePasta;
	}
	
	
	private GridBagConstraints gbcFrameRecibo(){
		if(gbc_frameRecibo == null)
		{
			gbc_frameRecibo = new GridBagConstraints();
			gbc_frameRecibo.fill = GridBagConstraints.BOTH;
			gbc_frameRecibo.gridx = 0;
			gbc_frameRecibo.gridy = 1;
			gbc_frameRecibo.weightx = 1.0;
			gbc_frameRecibo.weighty = 1.0;				
		}		
		return gbc_frameRecibo;
	}
	
	// Com "outra pasta" selecionada, o painel de pastas também cresce e ambos ganham tamanho mínimo
	private void atualizaEstadoGridBagConstraints(){
		// When the other-folder option is chosen, both frames get weighty 1 and split the extra
		// height evenly.
		if(getjSelecaoPasta().isOutraPastaSelecionada())
		{
			gbcFramePasta().weighty = 1.0;
			gbcFrameRecibo().weighty = 1.0;
			getFramePasta().setMinimumSize(tamanhoMinimoFramePasta);
			getFrameRecibo().setMinimumSize(tamanhoMinimoFrameRecibo);
		}
		else
		{
			gbcFramePasta().weighty = 0.0;
			gbcFrameRecibo().weighty = 1.0;
			getFramePasta().setMinimumSize(null);
			getFrameRecibo().setMinimumSize(null);
		}	
		// GridBagLayout keeps its own copy of the constraints given when a component is added, so
		// editing the cached objects has no effect until they are set again here. Revalidate and
		// repaint then re-run the layout.
		GridBagLayout layout = (GridBagLayout)getPainel().getLayout();
		layout.setConstraints(getFramePasta(), gbcFramePasta());
		layout.setConstraints(getFrameRecibo(), gbcFrameRecibo());
		getPainel().revalidate();
		getPainel().repaint();
	}

	private JSelecaoPasta getjSelecaoPasta() {
		if (jSelecaoPasta == null) {
			jSelecaoPasta = 
				new JSelecaoPasta(JSelecaoPasta.TipoOperacao.ABRIR);
			jSelecaoPasta.setTipoLocalizacaoPasta(1);
		}
		return jSelecaoPasta;
	}
	
	private JSelecaoDECDir getjSelecaoDECDir() {
		if (jSelecaoDECDir == null) {
			jSelecaoDECDir = new JSelecaoDECDir();
			// Hooks this dialog's duploClick to the receipt table.
			jSelecaoDECDir.getTabela().adicionaDuploClick(this);
		}
		return jSelecaoDECDir;
	}
	
	
	protected JCheckBox getCbVisualizar() {
		if(cbVisualizar == null) {
			cbVisualizar = new JCheckBox();
			cbVisualizar.setText("Visualizar antes de imprimir");
			// Starts checked; a callback passed to showModal overrides it with its
			// getApenasVisualizar flag.
			cbVisualizar.setSelected(true);
		}		
		return cbVisualizar;
	}
	
	private SimpleInternalFrame getFramePasta(){
		if(framePasta == null){
			framePasta = new SimpleInternalFrame("Selecione a pasta onde se encontra o recibo");
			framePasta.add(getjSelecaoPasta(),java.awt.BorderLayout.CENTER);
		}
		return framePasta;
	}
	private SimpleInternalFrame getFrameRecibo(){
		if(frameRecibo == null){
			frameRecibo = new SimpleInternalFrame("Selecione o recibo a ser impresso");
			frameRecibo.add(getjSelecaoDECDir(),java.awt.BorderLayout.CENTER);
		}
		return frameRecibo;
	}
}
