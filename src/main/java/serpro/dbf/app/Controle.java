/*
 * Runs the user's menu and toolbar actions on tax declarations and keeps the one declaration that
 * is open, telling the registered view through Observable whenever that changes. Most actions
 * follow the same path: close any open declaration, show a modal dialog, load or save declarations
 * through ObjetoNegocioRaiz and persisteDeclaracao, then refresh which actions are enabled with
 * habilitaComponentes. The cached collection of declaration ids is shared by saving, deleting,
 * importing and restoring, and it is reloaded from the repository after a failed import or
 * restore. Panels are shown inside wrappers taken from PainelCacher. Backups are the declaration
 * XML with a trailer line holding date, version and MD5, which restoring strips off and checks.
 */
package serpro.dbf.app;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.EnumSet;
import java.util.List;
import java.util.Observable;
import java.util.concurrent.CancellationException;
import java.util.logging.Level;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import serpro.dbf.door.DECFileException;
import serpro.dbf.door.IMapBAK;
import serpro.dbf.door.Mapeamentos;
import serpro.dbf.door.RegistroTxtDBF;
import serpro.dbf.door.output.DecFile;
import serpro.dbf.door.output.reports.RDeclaracao;
import serpro.dbf.door.output.reports.RPendencias;
import serpro.dbf.door.output.reports.RelatorioCallBack;
import serpro.dbf.door.output.transmissao.TransmitirCallBack;
import serpro.dbf.gui.GUIs;
import serpro.dbf.gui.componentes.Filtros;
import serpro.dbf.gui.componentes.JFileChooserDBF;
import serpro.dbf.gui.dialogos.VGAbrirDeclaracao;
import serpro.dbf.gui.dialogos.VGCriarNovaDeclaracao;
import serpro.dbf.gui.dialogos.VGGravaDeclaracaoRFB;
import serpro.dbf.gui.dialogos.VGGravarCopiaSeguranca;
import serpro.dbf.gui.dialogos.VGImprimirDarf;
import serpro.dbf.gui.dialogos.VGImprimirNotificacao;
import serpro.dbf.gui.dialogos.VGImprimirRecibo;
import serpro.dbf.gui.dialogos.VGSelecionarDeclaracao;
import serpro.dbf.gui.dialogos.VGTransmitirDeclaracao;
import serpro.dbf.gui.dialogos.VGVisualizarLinhaArquivo;
import serpro.dbf.gui.paineis.AbstractJPanel;
import serpro.dbf.gui.paineis.AbstractVGJPanel;
import serpro.dbf.gui.paineis.CascaPainel;
import serpro.dbf.gui.paineis.VGManterArquivosBeneficios;
import serpro.dbf.gui.paineis.VGManterBeneficiosFundos;
import serpro.dbf.gui.paineis.VGPendencias;
import serpro.dbf.negocio.CONDeclaracaoId;
import serpro.dbf.negocio.ONArquivosBeneficios;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.dbf.negocio.ONDeclaracaoId;
import serpro.dbf.negocio.PendenciaArquivo;
import serpro.ppgd.formatosexternos.hash.excecao.HashIncorretoException;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.gui.pendencia.MapeamentoInformacaoEditCampo;
import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.infraestrutura.treeview.ArvoreGenerica;
import serpro.ppgd.infraestrutura.util.PainelCacher;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.ObjetoNegocioRaiz;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.informacao.InfoGenerica;
import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException;
import serpro.util.gui.ModalResults;

/*
 * Classe de controle das ações da GUI.

 **/
public class Controle extends Observable {

	/**
	 * Sole instance, created by the first call to getInstancia.
	 */
	private static Controle instancia;

	/**
	 * Declaration open in the GUI, or null when none is open; it is assigned only in
	 * setDeclaracaoAtual, so every change reaches the observers.
	 */
	private ONDeclaracao declaracaoAtual;
	/**
	 * Cached collection of stored declaration ids. It is loaded lazily by getColecaoIdDeclaracao
	 * and replaced by getColecaoIdDeclaracaoRepositorio, and its list is edited in memory by
	 * persisteDeclaracao, excluiDeclaracao, import and restore.
	 */
	private CONDeclaracaoId cONDeclaracaoId;

	/**
	 * The constructor reads the platform tree, the action components and DBFApp's view, so the
	 * first call must come after those exist.
	 */
	public static Controle getInstancia() {
		if (instancia == null){
			instancia = new Controle();
		}
		return instancia;
	}

	/**
	 * Same instance as getInstancia.
	 */
	public static Controle getControle() {
		return getInstancia();
	}

	/**
	 * With no declaration open yet, habilitaComponentes disables the open-only actions and the
	 * donations node is disabled. Registering with the view happens last and no notification is
	 * sent during construction.
	 */
	private Controle() {
		super();
		habilitaComponentes();
		setHabilitaDoacoes(false);
		DBFApp.getInstancia().getVisao().setObservables(this);
	}

	/**
	 * Observable.notifyObservers does nothing unless setChanged was called first, so both calls
	 * are needed. Each observer receives the args array.
	 */
	private void changeSomething(Object[] args) {
		this.setChanged();
		this.notifyObservers(args);
	}

	/**
	 * Observers get the array [DECLARACAO_ATUAL, new declaration, previous declaration]. It is
	 * sent even when both are null.
	 */
	private void setDeclaracaoAtual(ONDeclaracao dec) {
		ONDeclaracao decAntiga = this.declaracaoAtual;
		this.declaracaoAtual = dec;
		this.changeSomething(new Object[]{DBFConstantes.PropsObservaveis.DECLARACAO_ATUAL, this.declaracaoAtual, decAntiga});
	}

	public ONDeclaracao getDeclaracao() {
		return declaracaoAtual;
	}

	/**
	 * A declaration counts as open exactly when the current one is non-null.
	 */
	public boolean isOpen(){
		return getDeclaracao()!=null;
	}

	/**
	 * On a RepositorioXMLException the error is logged and null is returned. The field stays null,
	 * so the next call tries loading again. Callers dereference the result directly.
	 */
	public CONDeclaracaoId getColecaoIdDeclaracao() {
		if (this.cONDeclaracaoId == null) {
			try {
				this.cONDeclaracaoId = CONDeclaracaoId.recupera();
			} catch (RepositorioXMLException e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
			}
		}
		return cONDeclaracaoId;
	}

	/**
	 * Recupera a coleção de Declarações  sem usar cache
	 */
	private CONDeclaracaoId getColecaoIdDeclaracaoRepositorio() {
		// On failure the cached field keeps its previous value, which is returned. Callers use
		// this to throw away in-memory list edits after a failed import or restore.
		try {
			this.cONDeclaracaoId = CONDeclaracaoId.recuperaSemCache();
		} catch (RepositorioXMLException e) {
			DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
		}
		return cONDeclaracaoId;
	}

	/**
	 * Returns the inner panel of the wrapper that is showing, or null when no wrapper is in the
	 * panel area.
	 */
	public JPanel getPainelAtivo() {
		CascaPainel ip = getInvolucroPainelAtivo();
		if (ip != null)
			return ip.getAreaUtil();
		return null;
	}

	/**
	 * The children of the panel area are scanned in order and the first CascaPainel is taken.
	 */
	private CascaPainel getInvolucroPainelAtivo() {
		for (Component c : ((Container)PlataformaPPGD.getPlataforma().getAreaPaineis()).getComponents()){
			if (c instanceof CascaPainel)
				return (CascaPainel)c;
		}
		return null;
	}

	/**
	 * Returns false for null or for a key missing from the tree's node map; otherwise selects that
	 * node and returns true.
	 */
	public boolean selecionaNodoArvore(final String nodoEspecifico){
		if (nodoEspecifico == null)
			return false;
		ArvoreGenerica arvore = (ArvoreGenerica) PlataformaPPGD.getPlataforma().getArvore();
		if(arvore.getVctNos().containsKey(nodoEspecifico)) {
			arvore.selecionarNodo(nodoEspecifico);
			return true;
		}
		return false;
	}

	/**
	 * Same as the String overload, using the Ficha's node key.
	 */
	public boolean selecionaNodoArvore(final DBFConstantes.Ficha nodo) {
		if (nodo == null)
			return false;
		ArvoreGenerica arvore = (ArvoreGenerica) PlataformaPPGD.getPlataforma().getArvore();
		if(arvore.getVctNos().containsKey(nodo.getNodo())){
			arvore.selecionarNodo(nodo.getNodo());
			return true;
		}
		return false;
	}

	public ArvoreGenerica getArvoreDBF() {
		return (ArvoreGenerica) PlataformaPPGD.getPlataforma().getArvore();
	}

	/**
	 * The wrapper being left gets antesPerderFoco before the new one is fetched. The wrapper is
	 * cached under "Involucro_" plus the panel class name, for example
	 * "Involucro_serpro.dbf.gui.paineis.VGPendencias", so reopening a panel reuses both the
	 * wrapper and its inner panel. Exceptions are only logged, and the wrapper is returned anyway.
	 */
	public CascaPainel abrePainel(String caminhoPainel){
		CascaPainel ip = getInvolucroPainelAtivo();

		if (ip != null)
			ip.antesPerderFoco();

		// usa o cache para construir o painel, canaliza somente o que o usuário está interagindo
		ip = (CascaPainel)PainelCacher.getInstancia().obtemUrgentemente("Involucro_"+caminhoPainel, CascaPainel.class.getName());
		try {
			// viabiliza o mecanismo do cache uma vez que este pede uma instância da classe só uma vez e queremos a mesma instância para o foco..
			if (ip.getAreaUtil() == null)
				ip.setAreaUtil(PlataformaPPGD.getPlataforma().instanciaPainel(caminhoPainel));
			// The hooks run in a fixed order around the swap: antesExibir, then the platform
			// change, then depoisExibir.
			ip.antesExibir();
			PlataformaPPGD.getPlataforma().mudaPainelExibido(ip);
			ip.depoisExibir();
		} catch (Exception e) {
			DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
		}
		return ip;
	}

	void guiDadosCadastrais(){
		// somente seleciona o nodo para disparar o caminho padrao de navegação pelo usuario, ja que este tem acesso via
		// arvore para dados cadastrais
		this.selecionaNodoArvore(DBFConstantes.Ficha.DADOS_CADASTRAIS);
	}

	/**
	 * An open declaration is closed at once, which saves it. If closing is refused, for instance
	 * during batch processing, nothing else happens. The new declaration becomes current before
	 * the dialog, so observers see it while it is being filled in.
	 */
	void guiNovaDeclaracao() {
		if (isOpen() && !this.fecharDeclaracao(true))
			return;
		final ONDeclaracao dec = new ONDeclaracao();
		dec.setCarregando(false);

		this.setDeclaracaoAtual(dec);
		final VGCriarNovaDeclaracao vgCriarNovaDeclaracao = new VGCriarNovaDeclaracao(dec);
		if (ModalResults.aprovacoes.contains(vgCriarNovaDeclaracao.showModal())) {
			// This runs after the dialog, so the lookup uses the CNPJ base the declaration holds
			// once the dialog is approved.
			this.recuperaDadosCadastrais(dec);
			try {
				this.persisteDeclaracao(dec);
			} catch (RepositorioXMLException e) {
				// already logged; the new declaration is shown and saved again when it is closed
			}
			mostraDeclaracao();
		}else{
			// On cancel, current is cleared again and the actions are refreshed, so nothing is
			// saved.
			this.setDeclaracaoAtual(null);
			this.habilitaComponentes();
		}
	}

	/**
	 * Dispara o dialogo solicitando id declaração para ser aberta.
	 * @return ONDeclaracaoId com id selecionada ou null quando o diálogo foi cancelado
	 */
	ONDeclaracaoId guiAbreDeclaracao(){
		// The dialog is shown before closing the current declaration, so cancelling the dialog
		// leaves the current one open. A second refusal, at the close step, also returns null.
		final VGAbrirDeclaracao dial = new VGAbrirDeclaracao();
		if(!ModalResults.aprovacoes.contains(dial.showModal()))
			return null;
		if (isOpen() && !this.fecharDeclaracao(true))
			return null;
		// The loaded declaration becomes current, and mostraDeclaracao shows it later on the event
		// thread.
		ONDeclaracaoId ndId = dial.getIdDeclaracaoSelecionada();
		if (ndId != null) {
			try {
				ONDeclaracao dn = (ONDeclaracao)ObjetoNegocioRaiz.recuperaAPartirID(ndId);
				this.setDeclaracaoAtual(dn);
			} catch (RepositorioXMLException e) {
				DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
			}
			mostraDeclaracao();
			return ndId;
		}
		return null;
	}

	/**
	 * Passes false, so the save and the clearing are deferred with invokeLater rather than done
	 * before returning.
	 */
	boolean guiFecharDeclaracao(){
		return this.fecharDeclaracao(false);
	}

	/**
	 * Returns false when no declaration is open or a batch run is in progress; in the batch case
	 * the user is warned first. Otherwise it returns true before any deferred work has finished.
	 */
	boolean fecharDeclaracao(boolean imediatamente) {
		final ONDeclaracao dec = this.getDeclaracao();
		if (dec==null)
			return false;
		if (dec.isProcessandoBatch()){
			GUIs.menssagem("dialogo.declaracao.fechar",null,"Fechar Declaração");
			return false;
		}

		// The active panel and then the focused component give up focus before the save, so
		// focus-lost handling in the field being edited runs first.
		CascaPainel ip = getInvolucroPainelAtivo();
		if (ip != null)
			ip.antesPerderFoco();

		Component cc = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
		if (cc != null)
			cc.transferFocus();
		KeyboardFocusManager.getCurrentKeyboardFocusManager().clearGlobalFocusOwner();

		// Saving and clearing the current declaration come first, and observers are notified. The
		// GUI teardown is then queued on the event thread. It detaches panel and edit-field
		// observers, shuts down the panel cache, drops the information-to-field mappings, clears
		// the main panel and refreshes the actions.
		Runnable fecha = new Runnable() {
			@Override
			public void run() {
				try {
					persisteDeclaracao(dec);
				} catch (RepositorioXMLException e) {
					// already logged; the declaration is closed all the same
				}
				setDeclaracaoAtual(null);
			    SwingUtilities.invokeLater(new Runnable(){
					@Override
					public void run() {
						dec.removeObservadores(new Class[]{AbstractVGJPanel.class, JEditCampo.class});
						PainelCacher.getInstancia().encerra();
						MapeamentoInformacaoEditCampo.limpaAssociacoes();
						PlataformaPPGD.getPlataforma().limpaPainelPrincipal();
						habilitaComponentes();
						setHabilitaDoacoes(false);
						System.gc();
					}
				});
			}
		};
		// With imediatamente true the save and the clearing finish before return, so callers can
		// rely on isOpen() being false right after. Only the GUI teardown is still deferred.
		if (imediatamente){
			fecha.run();
		}else
			SwingUtilities.invokeLater(fecha);

		KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow().requestFocus();

		return true;
	}

	/**
	 * A false result from either the close or the delete is turned into an exception, so a single
	 * catch both logs it and shows the error dialog. The close also saves the declaration before
	 * its file is deleted.
	 */
	void guiExcluiDeclaracao() {
		if (!isOpen()) {
			GUIs.menssagem("dialogo.geral.NecessitaDeclaracaoAberta", null, "Excluir Declaração");
			return;
		}
		if (!GUIs.ok_cancel("dialogo.declaracao.excluirConfirma", null,"Excluir Declaração"))
			return;
		final ONDeclaracao dec = this.getDeclaracao();
		try {
			if (!this.fecharDeclaracao(true) || !excluiDeclaracao(dec))
				throw new Exception("Não conseguiu excluir declaracao");
			this.habilitaComponentes();
			GUIs.menssagem("dialogo.declaracao.excluir",null,"Excluir Declaração");
		} catch (Exception e) {
			DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
			GUIs.menssagem("dialogo.declaracao.excluirErro",new String[]{e.getLocalizedMessage()},"Excluir Declaração");
		}
	}

	/**
	 * For the FUNDOS source the panel depends on the capture type. DIGITACAO opens the typing
	 * panel and VALIDACAO opens the file panel. Any other value shows a message and moves focus to
	 * the capture-type field.
	 */
	void guiDoacoes() {
		if (!isOpen()) {
			GUIs.informa(DBFs.getmsg("dialogo.geral.NecessitaDeclaracaoAberta"), "Doações");
			return;
		}
		final ONDeclaracao dn = this.getDeclaracao();
		if (Fontes.FUNDOS.equals(dn.getFonteInformante())){
			if (DBFConstantes.Captacao.DIGITACAO.equals(dn.getCaptacao())) {
				this.abrePainel(VGManterBeneficiosFundos.class.getName());
			}else if (DBFConstantes.Captacao.VALIDACAO.equals(dn.getCaptacao())) {
				this.abrePainel(VGManterArquivosBeneficios.class.getName());
			}else{
				GUIs.menssagem("dialogo.geral.NecessitaTipoCaptacao",null,"Doações");
				setaFocoInformacao(dn.getCaptacaoDoacoes());
			}
		}else{
			// Other sources open the file panel only when their source reports validation.
			if (dn.getFonteInformante().isValidacao()) {
				this.abrePainel(VGManterArquivosBeneficios.class.getName());
			}else{
				try{
					// The exception is thrown and caught in place, so it only reaches the log and
					// the user sees nothing.
					throw new IllegalArgumentException("argumento invalido "+Fontes.class.toString()+"."+dn.getFonteInformante());
				}catch (IllegalArgumentException e) {
					DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
				}
			}
		}
	}

	/**
	 * Closing first means the next step, guiTransmitirDeclaracao, finds no open declaration. Only
	 * YES proceeds, passing the dialog's result as the transmission parameters.
	 */
	void guiGravarDeclaracaoEntregaRFB() {
		if (isOpen() && !this.fecharDeclaracao(true))
			return;

		final VGGravaDeclaracaoRFB vdr = new VGGravaDeclaracaoRFB();
		switch (vdr.showModal()){
			case YES :
				guiTransmitirDeclaracao((TransmitirCallBack)vdr.getResultObject());
		}
	}


	/**
	 * With nothing open, printing falls back to choosing a stored declaration. With a declaration
	 * open, what gets printed depends on the active panel: nothing when there is no panel or it is
	 * not an AbstractJPanel.
	 */
	void imprimir(){
		if (!this.isOpen()){
			this.guiImprimirDeclaracao();
			return;
		}

		JPanel pa = getPainelAtivo();
		if (pa == null)
			return;

		if (pa instanceof AbstractJPanel) {
			// isAssignableFrom is true when VGPendencias is the panel's class or a subclass of it.
			// Pending items are not printed while a batch run is in progress.
			if (pa.getClass().isAssignableFrom(VGPendencias.class)){
				if (getDeclaracao().isProcessandoBatch()) {
					GUIs.informa("Para esta operação, aguarde acabar o processamento que está pendente","Imprimir Pendências");
					return;
				}
				VGPendencias pp = (VGPendencias) pa;
				new RPendencias(pp.getTreePendencia(), this.getDeclaracao()).imprimir();
			}else{
				this.guiImprimirDeclaracao();
			}
		}

	}

	/**
	 * Uses the open declaration if there is one. Otherwise the user picks a stored one, which is
	 * loaded only for printing and is not made current. A load error ends the method with an error
	 * dialog.
	 */
	void guiImprimirDeclaracao() {
		ONDeclaracao dn = getDeclaracao();

		if (!this.isOpen()) {
			VGSelecionarDeclaracao vgd = new VGSelecionarDeclaracao();
			if (!ModalResults.aprovacoes.contains(vgd.showModal()))
				return;
			ONDeclaracaoId ndId = vgd.getIdDeclaracaoSelecionada();
			if (ndId != null) {
				try {
					dn = (ONDeclaracao)ObjetoNegocioRaiz.recuperaAPartirID(ndId);
				} catch (RepositorioXMLException e) {
					DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
					GUIs.erro("Erro ao ler Declaração da base","Imprimir Declaração");
					return;
				}
			}
		}
		if (dn!= null) {
			this.guiImprimirDeclaracao(dn);
		} else {
			GUIs.informa(DBFs.getmsg("dialogo.geral.NecessitaDeclaracaoAberta"), "Imprimir Declaração");
		}
	}

	/**
	 * The declaration is saved first so the stored file matches what is printed. A save failure
	 * has already been logged by persisteDeclaracao, and printing goes ahead.
	 */
	void guiImprimirDeclaracao(ONDeclaracao dn) {
		try {
			persisteDeclaracao(dn);
		} catch (RepositorioXMLException e) {
			// already logged; the declaration is printed all the same
		}
		new RDeclaracao(dn).imprimir();
	}

	/**
	 * Receipt, notification and DARF printing all require that no declaration is open.
	 */
	void guiImprimirRecibo(RelatorioCallBack rl) {
		if (isOpen()) {
			GUIs.menssagem("dialogo.geral.NecessitaDeclaracaoFechada", null, "Imprimir Recibo");
			return;
		}
		final VGImprimirRecibo vgir = new VGImprimirRecibo();
		vgir.showModal(rl);
	}

	void guiImprimirNotificacao() {
		if (isOpen ()) {
			GUIs.menssagem("dialogo.geral.NecessitaDeclaracaoFechada",null,"Imprimir Notificação");
			return;
		}
		final VGImprimirNotificacao vgin = new VGImprimirNotificacao();
		vgin.showModal();
	}

	void guiImprimirDarf() {
		if (isOpen()) {
			GUIs.menssagem("dialogo.geral.NecessitaDeclaracaoFechada",null,"Imprimir Darf");
			return;
		}
		final VGImprimirDarf vgid = new VGImprimirDarf();
		vgid.showModal();
	}

	/**
	 * A null tr opens the dialog without preset parameters. On YES the dialog's result is passed
	 * on to receipt printing.
	 */
	void guiTransmitirDeclaracao(TransmitirCallBack tr) {
		if (isOpen()) {
			GUIs.menssagem("dialogo.geral.NecessitaDeclaracaoFechada", null, "Transmitir Declaração");
			return;
		}
		final VGTransmitirDeclaracao vdt = new VGTransmitirDeclaracao();
		if (tr!=null)
			vdt.setParametrosParaTransmissao(tr);
		switch (vdt.showModal()){
			case YES : guiImprimirRecibo((RelatorioCallBack)vdt.getResultObject());
		}
	}

	/**
	 * Each selected id is loaded and copied on its own, so a failure is recorded as "[ year cnpj
	 * ]" and the loop goes on to the next id. At the end exactly one message is chosen: all failed
	 * gives an error; some failed gives an error listing them plus the validation note; no
	 * failures with validation-captured declarations gives a warning; otherwise success if any
	 * copy was written.
	 */
	void guiGravarCopiaSeguranca() {
		if (isOpen() && !this.fecharDeclaracao(true))
			return;
		final VGGravarCopiaSeguranca vds = new VGGravarCopiaSeguranca();
		if (vds.showModal()!=ModalResults.OK)
			return;

		boolean geradoComSucesso = false;
		final String titulo = "Gerar Cópia de Segurança";
		final List falhas = new ArrayList();
		final List<String> declaracoesComFonteValidacao=new ArrayList<String>();
		for (ONDeclaracaoId ndId  : vds.getIdDeclaracoesSelecionadas()){

			try{
				ONDeclaracao nd = (ONDeclaracao) ObjetoNegocioRaiz.recuperaAPartirID(ndId);
				// A false result means the user declined to overwrite an existing copy. That
				// counts neither as success nor as failure.
				if (this.gravaCopiaSeguranca(vds.getPastaSelecionada(), nd)){
					geradoComSucesso =true;
					if (DBFConstantes.Captacao.VALIDACAO.equals(nd.getCaptacao())) {
						List<String> aux = new ArrayList<String>();
						// Declarations captured by file validation list each of their files as "[
						// year cnpj  ] path", in sequence order. This is because, as the note
						// below tells the user, the backup does not include those files.
						for (File file : nd.getArquivosDoacoes().getArquivosEmOrdemSequencia()) {
							StringBuilder atual = new StringBuilder();
							atual.append("[ ");
							atual.append(ndId.getAnoCalendario().getConteudoFormatado()+" ");
							atual.append(ndId.getCNPJBasico().getConteudoFormatado()+" ");
							atual.append(" ] ");
							atual.append(file.getPath());
							aux.add(atual.toString());
						}
						// One entry per declaration, made of its file lines joined with newlines.
						declaracoesComFonteValidacao.add(DBFs.formataLista(aux, '\n'));
					}
				}
			}catch(Exception e){
				StringBuilder atual = new StringBuilder();
				atual.append("[ ");
				atual.append(ndId.getAnoCalendario().getConteudoFormatado()+" ");
				atual.append(ndId.getCNPJBasico().getConteudoFormatado()+" ");
				atual.append(" ]");
				falhas.add(atual.toString());
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
			}
		}
		StringBuilder aviso=new StringBuilder();

		if (declaracoesComFonteValidacao.size()>0)
		{


			aviso.append("Nota IMPORTANTE:\n\n ");

			aviso.append(declaracoesComFonteValidacao.size()==1?"Foi efetuada ":"Foram efetuadas ");
			aviso.append(declaracoesComFonteValidacao.size());
			aviso.append(" cópia(s) de segurança de declarações cujo tipo de captação  é \"Validação de Arquivo\".\n\n");
			aviso.append("A(s) cópia(s) de segurança não incluem os ARQUIVOS informados nestas declarações \n");
			aviso.append("Para sua segurança, proceda a cópia em local seguro dos seguintes arquivos.\n");
			aviso.append(DBFs.formataLista(declaracoesComFonteValidacao, '\n'));
		}


		// This branch is also taken when no id was selected, because 0 failures equals 0 selected.
		if (falhas.size()==vds.getIdDeclaracoesSelecionadas().length){

			GUIs.erro("NENHUMA cópia segurança gerada", titulo);
		}else if (falhas.size()>0){
			StringBuilder msg=new StringBuilder();
			msg.append("Erro ao gerar a(s) seguintes cópias:\n\n");
			msg.append(" : Arquivo(s)  \n");
			msg.append(DBFs.formataLista(falhas, '\n'));
			msg.append("");
			if (declaracoesComFonteValidacao.size()>0)
				msg.append(aviso);
			GUIs.erro(msg.toString(), titulo);
		}else if (falhas.size()==0 && declaracoesComFonteValidacao.size()>0){

			GUIs.aviso( aviso.toString(), titulo);
		}else if (geradoComSucesso){
			GUIs.informa("Cópia(s) de segurança gerada(s) com sucesso.",titulo);
		}
	}

	/**
	 * The chooser starts in the folder of saved files and filters backup files. Each selected file
	 * must exist, be a plain file and pass the filter, otherwise it is counted as a failure.
	 */
	void guiRestaurarCopiaSeguranca() {
		if (isOpen() && !this.fecharDeclaracao(true))
			return;
		final String titulo = "Restaurar Cópia de Segurança";
		JFileChooserDBF chooser = new JFileChooserDBF( titulo);
		chooser.setApproveButtonText("Restaurar");
		chooser.setApproveButtonToolTipText(titulo);
		chooser.setCurrentDirectory(new File (UtilitariosArquivo.getPathGravadas()));
		chooser.setFileFilter(Filtros.BAK);

		if (chooser.showDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), null) != JFileChooser.APPROVE_OPTION)
			return;

		final List falhas = new ArrayList();
		final List canceladas = new ArrayList();
		final List restauradas = new ArrayList();
		for (File f : chooser.getSelectedFiles()){
			try {
				if (f.exists() && f.isFile() && Filtros.BAK.accept(f)){
					final ONDeclaracao declaracao = this.restauraCopiaSeguranca(f);
					CONDeclaracaoId cond = this.getColecaoIdDeclaracao();
					// When the restored id already exists and the user confirms, that id is
					// removed from the in-memory list. persisteDeclaracao then appends the
					// restored id and overwrites the stored XML.
					if (declaracao != null && cond.getIdCorrespondente(declaracao.getID())!=null) {
						if (!GUIs.ok_cancel("dialogo.importarDeclaracao.Existente",new String[]{declaracao.getCNPJBasico().getConteudoFormatado(),declaracao.getAnoCalendario().getConteudo().toString()},titulo)){
							canceladas.add(f.getName());
							continue;
						}
						this.getColecaoIdDeclaracao().recuperarListaEx().remove(declaracao.getID());
					}
					// persiste sem abrir a declaracao
					persisteDeclaracao(declaracao);
					restauradas.add(f.getName());
				}else
					throw new Exception();
			} catch (Exception e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
				falhas.add(f.getName());
			}
		}
		if (!falhas.isEmpty()){
			GUIs.erro("Erro na restauração dos Arquivo(s):\n"+DBFs.formataLista(falhas, '\n'), titulo);
			// After any failure the id collection is reloaded from the repository, which drops
			// in-memory list edits made for files that failed.
			this.getColecaoIdDeclaracaoRepositorio();
			this.habilitaComponentes();
		}
		if (!canceladas.isEmpty())
			GUIs.aviso("Restauração de Cópia(s) de segurança canceladas(s).\n"+DBFs.formataLista(canceladas, '\n'), titulo);

		if (!restauradas.isEmpty()){
			GUIs.informa("Cópia(s) de segurança restaurada(s) com sucesso.\n"+DBFs.formataLista(restauradas, '\n'),titulo);
			this.habilitaComponentes();
		}
	}

	/**
	 * The preference is set before anything else, so it is stored even if the import is cancelled.
	 * The chooser opens in the last import folder when one is remembered, and remembers the new
	 * folder once the user approves.
	 */
	void guiImportarDeclaracao() {
		DBFPreferencias.putBoolean("localArquivosExternosGeradosAsk",true);

		final String titulo = "Importar Declaração";
		if (isOpen() && !this.fecharDeclaracao(true))
			return;
		JFileChooserDBF chooser = new JFileChooserDBF( titulo);
		chooser.setApproveButtonText("Importar");
		chooser.setApproveButtonToolTipText(titulo);
		chooser.setFileFilter(Filtros.DECplus);
		String p = DBFPreferencias.get("localArquivosImportacao");
		if (p!=null){
			chooser.setCurrentDirectory(new File(p));
		}else	{
			chooser.setCurrentDirectory(new File (UtilitariosArquivo.getPathGravadas()));
		}

		if (chooser.showDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), null) != JFileChooser.APPROVE_OPTION)
			return;
		DBFPreferencias.put("localArquivosImportacao",chooser.getCurrentDirectory().toString());

		final List falhas = new ArrayList();
		final List canceladas = new ArrayList();
		final List importadas = new ArrayList();
		// dec and df are shared across the loop. dec is set as soon as newDeclaracao returns,
		// before the save is attempted.
		ONDeclaracao dec = null;
		DecFile df=null;
		for (File f : chooser.getSelectedFiles()){
			ONDeclaracaoId ndIdNova = null;
			try {
				df = new DecFile(f);
				// Files whose header version is not accepted for import are rejected before any
				// declaration is built.
				if (!Versoes.Aceitas$Importacao.contains(df.getVersao())){
					throw new VersaoException(df.getVersao());
				}
			}
			catch (VersaoException e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
				GUIs.erro(e.getMessage(), titulo);
				falhas.add(f.getName());
				continue;
			}
			catch (GeracaoTxtException e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
				GUIs.erro(DBFs.getmsg("dialogo.arquivo.corrompido"), titulo);
				falhas.add(f.getName());
				continue;
			}
			catch (IOException e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
				GUIs.erro("Arquivo correspondente a Declaração selecionada não pôde ser aberto/lido:\n" + e.getMessage(), titulo);
				falhas.add(f.getName());
				continue;
			}
			catch (Throwable e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
				GUIs.erro("Erro interno na importação:\n" + e.getMessage(), titulo);
				falhas.add(f.getName());
				continue;
			}

			// The id comes from the file header. A matching stored id leads to a yes/no prompt,
			// and "no" counts the file as cancelled.
			ndIdNova = df.newDeclaracaoId();
			ONDeclaracaoId ndIdExistente = this.getColecaoIdDeclaracao().getIdCorrespondente(ndIdNova);
			if (ndIdExistente  != null) {
				if (!GUIs.sim_nao(DBFs.getmsg("dialogo.importarDeclaracao.Existente",new String[]{ndIdNova.getCNPJBasico().getConteudoFormatado(),ndIdNova.getAnoCalendario().getConteudoFormatado()}), titulo)){
					canceladas.add(f.getName());
					continue;
				}
				// The existing id is removed in memory before the new one is built; each failure
				// handler below removes the new id in turn, and after any failure the collection
				// is reloaded from the repository. A cancelled import puts the existing id back.
				this.getColecaoIdDeclaracao().recuperarListaEx().remove(ndIdExistente);
			}
			try {
				dec = df.newDeclaracao();
				// persiste sem abrir a declaracao para poder importar varias, sem mostrar
				this.persisteDeclaracao(dec);
				importadas.add(f.getName());
			}catch (DECFileException|GeracaoTxtException  e) {
				DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
				this.getColecaoIdDeclaracao().recuperarListaEx().remove(ndIdNova);
				GUIs.erro(DBFs.getmsg("dialogo.arquivo.corrompido")+e.getMessage(), titulo);
				falhas.add(f.getName());
			}catch (IOException  e) {
				DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
				this.getColecaoIdDeclaracao().recuperarListaEx().remove(ndIdNova);
				GUIs.erro("Arquivo correspondente a Declaração selecionada não pôde ser aberto/lido:\n" + e.getMessage(), titulo);
				falhas.add(f.getName());

			}catch (VersaoException | FonteException e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
				this.getColecaoIdDeclaracao().recuperarListaEx().remove(ndIdNova);
				GUIs.erro(e.getMessage(), titulo);
				falhas.add(f.getName());

			}catch (CancellationException e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
				this.getColecaoIdDeclaracao().recuperarListaEx().remove(ndIdNova);
				if (ndIdExistente != null)
					this.getColecaoIdDeclaracao().recuperarListaEx().add(ndIdExistente);
				canceladas.add(f.getName());
			}catch (Exception e) {
				DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
				this.getColecaoIdDeclaracao().recuperarListaEx().remove(ndIdNova);
				GUIs.erro(e.getMessage(), titulo);
				falhas.add(f.getName());
			}
		}
		// Only a single-file import opens the declaration afterwards, and only when newDeclaracao
		// produced one.
		if (chooser.getSelectedFiles().length==1 && dec != null) {
			abreDeclaracao(dec);
		}



		if (!falhas.isEmpty()){
			GUIs.erro("Erro na importação do(s) Arquivo(s):\n"+DBFs.formataLista(falhas, '\n'), titulo);
			// Reloading from the repository discards the in-memory id edits left behind by failed
			// files.
			this.getColecaoIdDeclaracaoRepositorio();
			this.habilitaComponentes();
		}
		if (!canceladas.isEmpty())
			GUIs.aviso("Importação de Declaração cancelada.\n"+DBFs.formataLista(canceladas, '\n'), titulo);
		if (!importadas.isEmpty()){
			GUIs.informa("Arquivo(s) importado(s) com sucesso.\n"+DBFs.formataLista(importadas, '\n'),titulo);
			this.habilitaComponentes();
		}
	}

	/**
	 * Requires an open declaration and then shows the pending-items panel.
	 */
	void guiVerificaPendencias() {
		if (getDeclaracao()== null){
			GUIs.informa(DBFs.getmsg("dialogo.geral.NecessitaDeclaracaoAberta"),"Pendências");
			return;
		}
		abrePainel(VGPendencias.class.getName());
	}

	/**
	 * Copies cadastral data from the most recent stored declaration with the same CNPJ base. With
	 * no match the declaration is left as it is. A load failure is only logged.
	 */
	private void recuperaDadosCadastrais(ONDeclaracao declaracao){
		ONDeclaracaoId maisAtualizado = this.getColecaoIdDeclaracao().getMaisAtualizado(declaracao.getCNPJBasico());
		if (maisAtualizado != null)
			try {
				declaracao.cloneDadosCadastrais((ONDeclaracao)ObjetoNegocioRaiz.recuperaAPartirID(maisAtualizado));
			} catch (RepositorioXMLException e) {
				DBFLog.getInstancia().getlogger().log(Level.WARNING, e.getMessage(), e);
			}
	}

	/**Abre no painel e em memória**/
	private void abreDeclaracao(ONDeclaracao dn){
		// Observers are notified first. The panels are shown later on the event thread.
		this.setDeclaracaoAtual(dn);
		mostraDeclaracao();
	}

	/**Grava cópia segurança de declaração **/
	private boolean gravaCopiaSeguranca(File pastaDestino, ONDeclaracao declaracao) throws Exception {
		// Saving first makes the XML on disk current before it is copied and hashed.
		persisteDeclaracao(declaracao);
		File original = new File(declaracao.getID().getXMLPath());

		// The copy is named from DBFs.getName(original) plus ".dbk" in the destination folder.
		// Declining the overwrite prompt returns false with nothing written.
		File copia = new File(pastaDestino.getPath()+File.separator+DBFs.getName(original)+"."+"dbk");
		if (copia.exists()){
			if (!GUIs.sim_nao("Cópia de segurança existente. \nDeseja sobrescrever? \n(arquivo: "+copia.getName()+")", "Cópia de Segurança"))
				return false;
		}

		// The copy goes into the destination folder under a provisional name, then gets renamed to
		// the .dbk name below; an existing copy is removed first, and a failed rename discards the
		// provisional file.
		File origProvisoria = DBFs.copiaArquivoISO88591(pastaDestino, original);	// grava o arquivo original

		if (copia.exists())
			copia.delete();
		if (!origProvisoria.renameTo(copia)) {											// renomeia o arquivo para .dbk na mesma pasta
			origProvisoria.delete();
			throw new IOException("Não foi possível gravar a cópia de segurança: "+copia.getName());
		}

		// acrescenta ao final da cópia o registro trailler com data, versão e hash do original
		try(FileOutputStream fosTxt = new FileOutputStream(copia, true)) {
			try(OutputStreamWriter osw = new OutputStreamWriter(fosTxt, DBFConstantes.Codificacao.ISO88591.getNome())) {
				try(BufferedWriter bw = new BufferedWriter(osw)) {
					try(PrintWriter pw = new PrintWriter(bw, false/*não ativar o autoflush*/)) {
						RegistroTxtDBF regTrailler = new RegistroTxtDBF(IMapBAK.TRAILLER.class);
						// The creation date has no separators: two-digit day and month, four-digit
						// year, then hour, minute and second, 14 digits in all.
						regTrailler.fieldByName("DT_CRIACAO").set(new SimpleDateFormat("ddMMyyyyHHmmss").format(new Date()));
						regTrailler.fieldByName("VERSAO").set(Versoes.Atual.getValor().intValue());
						// The hash is the MD5 of the original XML. Restoring compares it with the
						// MD5 of the copy after the trailer is stripped.
						regTrailler.fieldByName("HASH").set(DBFs.md5ToString(DBFs.getMD5(original)));
						// The empty println puts the trailer on its own line, because restoring
						// finds it by reading line by line.
						pw.println();
						pw.println(regTrailler.getLinha());
						pw.flush();
						// Returning inside the try blocks closes the writers on the way out. The
						// explicit flush before that writes the buffered trailer.
						return true;
					}
				}
			}
		}
	}

	/**
	 * Usado na restauração: copia o conteúdo da cópia de segurança para um arquivo temporário,
	 * valida hash e versão do trailler e recupera a declaração a partir dele
	 */
	private ONDeclaracao restauraCopiaSeguranca(File f) throws Exception {
		// arquivo temporário
		File temp = File.createTempFile(DBFConstantes.TMP_PREFIX,"dbk");
		temp.deleteOnExit();

		try (FileInputStream is = new FileInputStream(f); InputStreamReader isr = new InputStreamReader(is, DBFConstantes.Codificacao.ISO88591.getNome())) {
			try (BufferedReader br = new BufferedReader(isr)) {
				try (FileOutputStream fos = new FileOutputStream(temp); OutputStreamWriter osw = new OutputStreamWriter(fos, DBFConstantes.Codificacao.ISO88591.getNome())) {
					try (BufferedWriter bw = new BufferedWriter(osw);
							PrintWriter pw = new PrintWriter(bw, false/*não ativar o autoflush*/)) {
						String l = null;
						String linhaTrailler = null;
						while ((l = br.readLine()) != null) {
							// Lines starting with the trailer's record identifier are held back.
							// If there are several, the last one wins. Every other line is printed
							// with no line terminator, so the blank line added before the trailer
							// writes nothing.
							if (!l.startsWith(Mapeamentos.identificador(IMapBAK.TRAILLER.class)))
								pw.print(l);
							else
								linhaTrailler = l;
						}
						pw.flush();
						RegistroTxtDBF reg = new RegistroTxtDBF(IMapBAK.TRAILLER.class);
						reg.setLinha(linhaTrailler);
						String hashArquivo = reg.fieldByName("HASH").asString();
						String hashTemp = DBFs.md5ToString(DBFs.getMD5(temp));
						// A hash mismatch is reported with the corrupted-file message.
						if (!hashTemp.equals(hashArquivo))
							throw new HashIncorretoException(DBFs.getmsg("dialogo.arquivo.corrompido"));
						// The version must equal the current one exactly, so backups made by any
						// other version are rejected.
						if (reg.fieldByName("VERSAO").asInteger() != Versoes.Atual.getValor().intValue())
							throw new VersaoException();
						// The declaration is read from the temporary copy, not from the backup
						// file itself.
						return (ONDeclaracao) ObjetoNegocioRaiz.recuperaAPartirXML(temp.getPath());
					}
				}
			}
		}
	}

	/**
	 * Deletes the XML file at the stored id's path. Only when the delete succeeds is the id
	 * removed and the collection saved. The method returns false when the id is unknown or the
	 * file cannot be deleted.
	 */
	private boolean excluiDeclaracao(ONDeclaracao dec) throws RepositorioXMLException {
		CONDeclaracaoId cond = this.getColecaoIdDeclaracao();
		final ONDeclaracaoId ndId = cond.getIdCorrespondente(dec.getID());
		if (ndId != null && new File (ndId.getXMLPath()).delete()) {
			cond.recuperarListaEx().remove(ndId);
			cond.persiste();
			return true;
		}
		return false;
	}

	/**
	 * Habilita as ações conforme haja declaração aberta e declarações gravadas
	 */
	private void habilitaComponentes() {

		// Actions that need an open declaration, followed by actions that need none to be open.
		habilitaComponentes(EnumSet.of(Acoes.Bamo.FECHAR, Acoes.Bamo.VERIFICA_PENDENCIAS,Acoes.Bamo.EXCLUIR,Acoes.Bamo.DADOSCADASTRAIS) ,this.isOpen());
		habilitaComponentes(EnumSet.of(Acoes.Bamo.TRANSMITIR,Acoes.Bamo.IMPRIMIR_DARF,Acoes.Bamo.IMPRIMIR_NOTIFICACAO,Acoes.Bamo.IMPRIMIR_RECIBO) ,!this.isOpen());

		// Actions that read stored declarations are enabled only when the collection holds at
		// least one id. This relies on getColecaoIdDeclaracao having loaded the collection.
		boolean emptyColecao = this.getColecaoIdDeclaracao().recuperarListaEx().isEmpty();
		habilitaComponentes(EnumSet.of(Acoes.Bamo.GRAVAR_COPIASEGURANCA,Acoes.Bamo.ABRIR,Acoes.Bamo.GRAVAR_ENTREGARFB,Acoes.Bamo.IMPRIMIR,Acoes.Bamo.IMPRIMIR_DECLARACAO) ,!emptyColecao);
	}

	/**
	 * Each action is looked up by its button name and its menu item name. Components that are not
	 * found are skipped.
	 */
	private void habilitaComponentes(EnumSet<Acoes.Bamo> nomes, boolean h){
		for (Acoes.Bamo b : nomes){
			Component bt = PlataformaPPGD.getPlataforma().getAplicativo().getComponent(b.getButtonNome());
			if (bt != null)
				bt.setEnabled(h);
			Component mi = PlataformaPPGD.getPlataforma().getAplicativo().getComponent(b.getMItemNome());
			if (mi != null)
				mi.setEnabled(h);
		}
	}

	/***
	 * Controla dinamicamente a habilitação do menu para selecionar as doações
	 * @param habilita
	 */
	public void setHabilitaDoacoes(boolean habilita) {
		// The donations node is enabled only when a declaration is open and habilita is true.
		// Every other case disables it.
		if (this.isOpen() && habilita) {
			this.getArvoreDBF().setNodoEnabled(DBFConstantes.Ficha.DADOS_DOACAO.getNodo(), true);
		}else {
			this.getArvoreDBF().setNodoEnabled(DBFConstantes.Ficha.DADOS_DOACAO.getNodo(), false);
		}
	}

	/**
	 *
	 * @param nd ONDeclaracao a ser persistida
	 * @return true se a declaracao é nova, e foi acrescentada ao cONDeclaracaoId
	 * @throws RepositorioXMLException se a colecao ou a declaracao nao puderem ser gravadas
	 */
	public boolean persisteDeclaracao(ONDeclaracao nd) throws RepositorioXMLException {
		// A null declaration writes nothing and returns false. The lookup matches ids by
		// correspondence, not by identity. A corresponding id that is a different object is
		// replaced at the same index, so the list holds the declaration's own id.
		boolean nova = false;
		try {
			if (nd!=null) {
				CONDeclaracaoId cond = this.getColecaoIdDeclaracao();
				ONDeclaracaoId ndId = cond.getIdCorrespondente(nd.getID());
				if (ndId == null){	// não existe, inclui
					cond.recuperarListaEx().add(nd.getID());
					nova = true;
				}else if(ndId!=nd.getID()) {
					cond.recuperarListaEx().set(cond.recuperarListaEx().indexOf(ndId), nd.getID());
				}
				// sempre persiste a colecao
				cond.persiste();
				// sempre persiste a instancia da declaracao
				nd.persiste();
			}
		} catch (RepositorioXMLException e) {
			DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
			throw e;
		}
		return nova;
	}

	/**
	 * Dispara evento para exibir os 'paineis' trocando o conteudo da área de paineis com componente da ponteira da arvore.
	 */
	private void mostraDeclaracao() {
		// Queued on the event thread, so it runs after the current event and after observers have
		// seen the new declaration. It shows the main panel, lays it out, refreshes the actions
		// and selects the cadastral-data node.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				PlataformaPPGD.getPlataforma().mostraPainelPrincipal();
				PlataformaPPGD.getPlataforma().getPainelPrincipal().doLayout();
				habilitaComponentes();
				selecionaNodoArvore(DBFConstantes.Ficha.DADOS_CADASTRAIS);
			}
		});
	}

	/**
	 *
	 * @param declaracao ONDeclaracao da pendência; é aberta caso não seja a declaração atual
	 * @param pnde Pendencia a ser localizada
	 */
	public boolean mostraLocalizacaoPendencia(ONDeclaracao declaracao, Pendencia pnde) {
		// A generic information that refers to another one is replaced by that referenced
		// information. With no information, false is returned.
		Informacao i = pnde.getCampoInformacao();

		if (i instanceof InfoGenerica && ((InfoGenerica)i).getInfoDeReferencia()!=null)
			i = ((InfoGenerica)i).getInfoDeReferencia();

		if (i==null)
			return false;
		// File-based pending items open the line viewer instead of moving focus, and always return
		// false.
		if (pnde instanceof PendenciaArquivo) {
			mostraPendenciaArquivo(declaracao, (PendenciaArquivo) pnde,i);
			// muda comportamento para não menagear o foco pois a pendencia é arquivo e não deve  setar o foco
			return false;
		}
		// A pending item from another declaration closes the current one and opens that one; if
		// closing fails the user is warned and nothing is opened.
		if (declaracao != this.getDeclaracao()){
			// A pending item of another declaration closes the current one and opens the item's
			// declaration. The focus result is ignored and true is returned.
			if (isOpen() && !this.fecharDeclaracao(true)) {
				GUIs.informa("Não foi possível fechar a declaração atual. Pendência selecionada não poderá ser mostrada.","Não foi possível ir para a pendência");
				return false;
			}
			this.abreDeclaracao(declaracao);
		}
		this.setaFocoInformacao(i);
		return true;
	}

	private ModalResults mostraPendenciaArquivo(ONDeclaracao declaracao,PendenciaArquivo pa,Informacao i) {

		ONArquivosBeneficios apdf = null;
		// Takes the first beneficiary file that contains the information. When none does, CLOSE is
		// returned without a dialog.
		for (ONArquivosBeneficios dbf : declaracao.getArquivosDoacoes().recuperarListaEx()) {
			if (dbf.contemInformacao(i)) {
				apdf = dbf;
				break;
			}
		}
		if (apdf==null)
			return ModalResults.CLOSE;
		try {
			final VGVisualizarLinhaArquivo vgz = new VGVisualizarLinhaArquivo();
			// The viewer gets the file named by the entry, the pending item and the number 4. The
			// message is HTML-escaped and wrapped in html tags.
			vgz.setArquivo(new File(apdf.getNomeArquivo().getConteudoFormatado()),pa,4);
			vgz.setInformacao("<html>"+VGVisualizarLinhaArquivo.emHtml(pa.getMsg())+"</html>");
			return vgz.showModal();
		} catch (IOException e) {
			// A read error shows an error dialog, and CLOSE is returned.
			DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
			GUIs.erro("Erro ao ler do arquivo: " + e.getLocalizedMessage(), "Verifica Pendências");
		}
		return ModalResults.CLOSE;
	}

	/**
	 * Carrega o nodoAtivo com o informacao passado e seta o foco da informacao no painel correspondente ao nodoAtivo
	 * @param i Informacao para a qual o painel precisa ter o foco
	 * @return boolean informando se o foco pôde ser entregue
	 */
	public boolean setaFocoInformacao(Informacao i){
		if (i == null)
			return false;
		String ficha = i.getFicha();
		boolean retorno = false;
		// The ficha name is turned into a Ficha and its tree node is selected. A null or empty
		// name, or a failed selection, returns false.
		if (ficha == null || ficha.equals("") || !this.selecionaNodoArvore(DBFConstantes.Ficha.getByName(ficha))) // aborta se não conseguiu navegar até a ficha

			return retorno;
		JPanel p = this.getPainelAtivo();
		// Panels derived from AbstractVGJPanel move focus themselves. Otherwise the edit field
		// mapped to the information gets focus, and true is returned only when such a field is
		// found.
		if (p instanceof AbstractVGJPanel)
			((AbstractVGJPanel)p).setaFocoNaInformacao(i);
		else{
			JEditCampo ec = (JEditCampo)MapeamentoInformacaoEditCampo.getEditAssociado(i);//quando aberto abaixo de um grid
			if (ec != null){
				ec.setaFoco(true);
				retorno = true;
			}
		}
		return retorno;
	}

	/**
	 * Delegates the shutdown to DBFApp.
	 */
	public void sairApp() {
		DBFApp.sairApp();
	}

}
