package serpro.dbf.gui.paineis;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.KeyboardFocusManager;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

import serpro.dbf.app.Controle;
import serpro.dbf.app.DBFApp;
import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.DBFLog;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.ppgd.gui.ConstantesGlobaisGUI;
import serpro.ppgd.gui.xbeans.JEditCampo;
import serpro.ppgd.gui.xbeans.JEditCodigo;
import serpro.ppgd.gui.xbeans.JEditLogico;
import serpro.ppgd.gui.xbeans.JNavegadorColecao;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Valor;
import serpro.ppgd.negocio.util.FabricaUtilitarios;
import serpro.ppgd.repositorio.RepositorioException;

/**
 * Todos os paineis que utilizam os VGJs devem herdar desta classe.
 */
public abstract class AbstractVGJPanel extends AbstractJPanel implements PainelListener {

    private static final long serialVersionUID = 1L;
    
    private ThreadValidacaoPainel threadValidacaoPainel;

    private DBFConstantes.Ficha ficha = DBFConstantes.Ficha.DADOS_CADASTRAIS;
    private Dimension minDimensionEditsCampo = new Dimension(150, 25);
    private Dimension minDimensionLabels = new Dimension(100, 40);
    private Vector<JEditCampo> allEditsParaFoco = null;
    private CascaPainel painelInvolucro;

    private String tituloNivel1;
    private String tituloNivel2;

    /**
     * This is the default constructor
     * @throws RepositorioException
     */
    public AbstractVGJPanel() throws RepositorioException {
        super();
        // The GridBag layout is set before subclasses add their components; the titles start empty
        // rather than null.
        initialize();
        setTituloNivel1("");
        setTituloNivel2("");
    }


	/**
     * This method initializes this
     */
    private void initialize() {
        this.setLayout(new GridBagLayout());
        this.setSize(452, 292);
    }

    /**
     * IMPLEMENTADO DA INTERFACE PAINELLISTENER.
     * @see PainelListener#atualiza()
     */
    public void atualiza() {
        depoisExibir();
    }

    /**
     * retorna a threadValidacaoPainel
     * 
     * @return
     */
    protected synchronized ThreadValidacaoPainel getThreadValidacaoPainel() {
        return threadValidacaoPainel;
    }

    /**
     * muda a threadValidacaoPainel
     * 
     * @param threadValidacaoPainel
     */
    protected synchronized void setThreadValidacaoPainel(ThreadValidacaoPainel threadValidacaoPainel) {
        this.threadValidacaoPainel = threadValidacaoPainel;
    }

    /**
     * Aciona a validacao do painel.
     * Com tempo menor ou igual a zero valida imediatamente; caso contrario
     * cancela a thread de validacao pendente e inicia uma nova, que chama
     * fazValidacaoPainel() apos o tempo informado.
     * @param tempo
     */
    public void chamaValidacaoPainel(int tempo) {
        if (tempo <= 0) {
            // Clearing the reference without resetting the old thread's flag means a pending
            // thread still runs fazValidacaoPainel when its delay ends.
            setThreadValidacaoPainel(null);
            fazValidacaoPainel();
            return;
        }
        // Cancels the pending thread only through its flag; it still sleeps out its delay but
        // skips validation, so rapid calls debounce and only the last one validates.
        if (getThreadValidacaoPainel() != null) {
            getThreadValidacaoPainel().valida = false;
        }
        setThreadValidacaoPainel(new ThreadValidacaoPainel(tempo));
        getThreadValidacaoPainel().start();
    }

    /**
     * Realiza a validacao das informacoes do painel
     */
    protected synchronized void fazValidacaoPainel() {
        // Edits with no Informacao bound are skipped, since there is nothing to validate.
        for (JComponent c : getComponentsInside(JEditCampo.class)) {
            if (((JEditCampo) c).getInformacao() != null) {
                ((JEditCampo) c).chamaValidacao();
            }
        }
    }
    /**
     * IMPLEMENTADO DA INTERFACE PAINELLISTENER.
     * @see PainelListener#depoisInstanciar()
     */
    public abstract void depoisInstanciar();

    /**
     * IMPLEMENTADO DA INTERFACE PAINELLISTENER.
     * @see PainelListener#antesExibir()
     */
    public abstract void antesExibir();

    /**
     * IMPLEMENTADO DA INTERFACE PAINELLISTENER.
     * @see PainelListener#depoisExibir()
     */
    public void depoisExibir() {
        // Validation is deferred by one second so each display of the panel does not validate at
        // once, and repeated calls within that second collapse into one.
        chamaValidacaoPainel(1000); //depois de 1 segundo valida a declaração

        refreshFocusPolice();
    }


    /**
     * IMPLEMENTADO DA INTERFACE PAINELLISTENER.
     * @see PainelListener#antesPerderFoco()
     */
    public abstract void antesPerderFoco();


    /**
     * Deve implementar codigo para direcionar os edits do painel
     * Para as informacoes com o metodo vinculaInformacao
     * 
     * @param decl
     */
    public abstract void vinculaInformacoes(ONDeclaracao decl);

    /**
     * Faz a ligacao do Edit com a Informacao/Campo,
     * recuperando tambem o label e colocando no mesmo os alinhamentos
     * @param informacao
     * @param edit
     */
    protected void vinculaInformacao(Informacao informacao, JEditCampo edit) {
        vinculaInformacao(informacao, edit, null, true);
    }

    /**
     * Faz a ligacao do Edit com a Informacao/Campo,
     * recuperando tambem o label e colocando no mesmo os alinhamentos
     * @param informacao
     * @param edit
     * @param label
     */
    protected void vinculaInformacao(Informacao informacao, JEditCampo edit, JLabel label) {
        vinculaInformacao(informacao, edit, label, true);
    }
    
    protected void vinculaInformacao(Informacao informacao, JEditCampo edit, JLabel label, boolean atualizaNomeCampo) {
        edit.setInformacao(informacao);
        // The minimum size is the smaller of the preferred size and 150x25, so an edit never asks
        // for a minimum larger than it prefers. For example, a preferred 120x30 gives a minimum of
        // 120x25.
        edit.setMinimumSize(new Dimension(Math.min(minDimensionEditsCampo.width,edit.getPreferredSize().width), Math.min(minDimensionEditsCampo.height,edit.getPreferredSize().height)));
        vinculaRotuloAInformacao(informacao, edit, label, atualizaNomeCampo);
    }
    
    protected void vinculaRotuloAInformacao(Informacao informacao, JEditCampo edit, JLabel label, boolean atualizaNomeCampo) {
        if (label != null) {
            if (atualizaNomeCampo)
                label.setText("<html> "+informacao.getNomeCampo()+"&nbsp </html>"); 
            // Width takes the minimum of 100 and the preferred width, but height takes the maximum
            // of 40 and the preferred height. A label preferring 180x20 therefore gets a minimum
            // of 100x40 and keeps room for wrapped HTML text.
            label.setMinimumSize(new Dimension(Math.min(minDimensionLabels.width,label.getPreferredSize().width),Math.max(minDimensionLabels.height,label.getPreferredSize().height)));
            label.setVerticalAlignment(SwingConstants.TOP);
            // Binding the label makes it the rotulo that formataEditCampo styles and that
            // piscaCampo blinks.
            edit.setRotulo(label);
        }
    }

    /**
     * informa ao navegador se o painel esta instanciando um processamento
     * de elementos copia em Lote.
     * 
     * @param processando
     */
	public void setProcessando(boolean processando) {
	}

    
    /**
     * Procedimentos a serem realizados apos a criacao do painel:
     * vincula as informacoes da declaracao, habilita a tecla de ajuda
     * e ajusta as fontes dos controles.
     */
	protected void procedimentosAposCriacao() {
        // Binding must come before fonts are adjusted, because formataEditCampo reads each edit's
        // Informacao and rotulo, and both are set during binding.
        vinculaInformacoes(Controle.getControle().getDeclaracao());
        DBFApp.getInstancia().getHelpDBF().enableHelpKey(this,getHelpId());
        ajustaFontesControles();
	}


    /**
     * Seta qual o painel que contem o corpo da aba.
     * 
     * @param painelInvolucro é o painel que contem este painel e é parte do CASCAPAINEL
     */
    public void setPainelInvolucro(CascaPainel painelInvolucro) {
        this.painelInvolucro = painelInvolucro;
    }
    /**
     * retorna o painel que contem este painel e é parte do CASCAPAINEL
     * 
     * @return
     */
    public CascaPainel getPainelInvolucro() {
        return painelInvolucro;
    }

    /**
     * Retorna o primeiro componente editavel (diferente de readOnly) 
     */
    protected JEditCampo getPrimeiroComponente() {
        for (JEditCampo edit : getAllEditsParaFoco()) {
            // Every edit in the focus list must have an Informacao bound, or this throws
            // NullPointerException; binding happens in vinculaInformacoes.
            if (!edit.getInformacao().isReadOnly()) {
                return edit;
            }
        }
        return null;
    }

    /**
     * Seta o foco no primeiro componente editavel (diferente de readOnly) 
     */
    protected void setaFocoNoPrimeiroComponente() {
        JEditCampo componente = getPrimeiroComponente();
        if (componente != null) {
            componente.getComponenteFoco().requestFocusInWindow();
        }
    }

    /** 
     * @return HelpId do painel para ativar a ajuda on-line
     */
    public abstract String getHelpId();
    
    
    /**
     * Ajusta as fontes dos controles.
     * Ajusta as bordas e cores das bordas dos JEditCampo e LINHAS DE SEPARACAO
     */
    protected void ajustaFontesControles() {
        Border border = BorderFactory.createEtchedBorder(EtchedBorder.LOWERED);
        
        for (ComponentMaisNivel c : getComponentsInsideComNivel()) {
            //formata os Vg's
            if (c.obj instanceof JEditCampo) {
                formataEditCampo((JEditCampo)c.obj, border);
            }
            //Formata os LINHAS DE SEPARACAO
            else if (c.obj instanceof JPanel) {
                JPanel painel = (JPanel) c.obj;
                if ((painel.getBorder()!=null) && (painel.getBorder() instanceof TitledBorder)) {
                    ((TitledBorder)painel.getBorder()).setTitleColor(ConstantesGlobaisGUI.COR_AZUL_ESCURO);
                    ((TitledBorder)painel.getBorder()).setBorder(border); //nas bordas
                    // Only titled panels at title level 1 are the section separators and get the
                    // larger bold font; nested titles get the smaller plain font.
                    if (c.nivelComTitle==1) //é a linha de separação
                        ((TitledBorder)painel.getBorder()).setTitleFont(new Font("Arial", Font.BOLD, 12));
                    else 
                        ((TitledBorder)painel.getBorder()).setTitleFont(new Font("Arial", Font.PLAIN, 11));
                }
            }
        }
    } 
    
    /**
     * Altera a formatacao do EditCampo, fazendo ele ter uma fonte menor,
     * alterando a cor do campo descricao para azul escuro e alterando as bordas
     * para ser tipo as bordas da LINHA DE SEPARACAO.
     * 
     * @param campo -- JEditCampo
     * @param border -- Border(a mesma usada na LINHA DE SEPARACAO)
     */
    protected void formataEditCampo(JEditCampo campo, Border border) {
        // Collection navigators are left out of this formatting entirely.
        if ((Object) campo instanceof JNavegadorColecao) return;
        if (campo.getRotulo()!=null) //é o label do campo
            campo.getRotulo().setFont(new Font("Arial", Font.PLAIN, 11));

        Informacao info = campo.getInformacao();
        // Read-only values get a marker symbol: ">>" when the value is carried over from
        // elsewhere, "=" otherwise.
        if ((info!=null) && (info instanceof Valor) && (((Valor)info).isReadOnly())) {
            if ( ((Valor)info).isTransportado() )
                campo.getSimbolo().setText(">>");
            else 
                campo.getSimbolo().setText("=");
        }

        //Tratamentos Especiais
        if (campo instanceof JEditCodigo) 
            ((JEditCodigo)campo).setBordaColunas(BorderFactory.createEmptyBorder()); //Sem borda
        else if (campo instanceof JEditLogico) 
            ((JEditLogico)campo).setFont(getFont().deriveFont(Font.PLAIN));
        
        // é a linha de separação TEXTO DESCRITIVO
        if ((campo.getBorder() != null) && (campo.getBorder() instanceof TitledBorder)) {
            ((TitledBorder)campo.getBorder()).setTitleFont(new Font("Arial", Font.PLAIN, 11));
            ((TitledBorder)campo.getBorder()).setTitleColor(ConstantesGlobaisGUI.COR_AZUL_ESCURO);
            ((TitledBorder)campo.getBorder()).setBorder(border); //nas bordas
        }

    }


    /**
     * Faz o foco ir para o componente de Focus do EditCampo anterior.
     * Se o solicitante for o primeiro campo, o foco vai para o ultimo.
     * 
     * @param solicitante componente solicitante atual
     */
    protected void acionaFocoNoComponenteAnterior(Component solicitante) {
        JEditCampo primeiro = getPrimeiroComponente();
        // Wraps from the first editable field to the last selectable edit. Read-only edits before
        // the first editable one are not treated as the start.
        if ((primeiro!=null) && (primeiro.getComponenteFoco().equals(solicitante))) //É o primeiro campo, passa pro ultimo 
            getUltimoEdit().getComponenteFoco().requestFocusInWindow();  
        else 
            KeyboardFocusManager.getCurrentKeyboardFocusManager().focusPreviousComponent();
    }


    /**
     * @return último edit selecionavel para foco
     */
    protected JEditCampo getUltimoEdit() {
        Vector<JEditCampo> all = getAllEditsParaFoco();
        // Throws if no edit qualified for focus, and throws NullPointerException if the list was
        // never built. acionaProximoComponente and acionaFocoNoComponenteAnterior both depend on
        // this.
        return all.elementAt(all.size()-1);
    }

    /**
     * Faz o foco ir para o proximo EditCampo a pegar o foco.
     * Se o solicitante for o ultimo campo, o foco vai para o primeiro.
     * 
     * @param solicitante componente solicitante atual
     */
    protected void acionaProximoComponente(Component solicitante) {
        // Wraps from the last selectable edit back to the first editable one, so Tab cycles inside
        // the panel instead of leaving it.
        if (getUltimoEdit().getComponenteFoco().equals(solicitante)) { //É o ultimo, pula pro primeiro
            setaFocoNoPrimeiroComponente();
        } else {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().focusNextComponent();
        }
    }

    /**
     * Varre todos os componentes do tipo JEditCampo (incluindo os componentes internos)
     * e cria uma coleção ordenada em memória na ordem em que cada atributo foi declarado na classe filha.
     * @return coleção de componentes
     */
    public Vector<JEditCampo> getAllEditsParaFoco() {
        try {
            //a ordem de foco segue a ordem de declaracao dos atributos na subclasse
            if (allEditsParaFoco==null) {
                allEditsParaFoco = new Vector<JEditCampo>();
                // Builds the focus list once and caches it; edits created or replaced after the
                // first call never enter the list. Order follows what getAllFieldsOfSpecificType
                // returns, so reordering field declarations in a subclass changes the Tab cycle.
                for (Field objField : (List<Field>) (List) FabricaUtilitarios.getAllFieldsOfSpecificType(getClass(), JEditCampo.class)) {
                    boolean acessivel =  objField.isAccessible();
                    // The original accessibility is saved and put back after reading each field.
                    if (!objField.isAccessible())
                        objField.setAccessible(true);
                    JEditCampo editAtual = (JEditCampo) objField.get(this);
                    if (editAtual != null) {
                        JComponent componenteFoco = editAtual.getComponenteFoco();
                        // Only edits whose focus component is a text field, text area, combo box
                        // or radio button join the cycle; other kinds are left to the default
                        // focus traversal.
                        if ( (componenteFoco != null) &&
                             ((componenteFoco instanceof JTextField) ||
                               (componenteFoco instanceof JTextArea) ||
                               (componenteFoco instanceof JComboBox) ||
                               (componenteFoco instanceof JRadioButton)) ) {
                            allEditsParaFoco.add(editAtual);
                        }
                    }
                    //restaura a acessibilidade original
                    objField.setAccessible(acessivel);
                }
            }
        } catch (Exception ex) {
            // Any failure while reading fields is logged and swallowed, so the list may be
            // partial, or still null if the failure came before it was created. Callers then see a
            // short list or null.
            DBFLog.getInstancia().getlogger().log(Level.INFO,ex.getClass().getCanonicalName()+"\t"+ex.getStackTrace()[0].toString());
        }
        return allEditsParaFoco;
    }

    
    /**
     * Método para buscar o JEditCampo que representa uma informação
     * @param info - Informacao que esta sendo representada pelo JEditCampo
     * @return JEditCampo que representa esta informacao caso seja localizado
     */
    public JEditCampo getJEditCampoRepresentanteInformacao(Informacao info) {
        JEditCampo representante = null;
        for (JComponent c : getComponentsInside()) {
            // Matches by identity, not equals, so only the edit bound to this very Informacao
            // object is found; the first match wins.
            if ((c instanceof JEditCampo) && (((JEditCampo)c).getInformacao() == info)) {
                representante = (JEditCampo)c;
                break;
            }
        }
        return representante;
    }

    /**
     * Seta o foco em uma informação.<BR>
     * É iniciada uma outra thread que aguarda um breve intervalo antes de posicionar o foco,
     * para que dê tempo da montagem final da tela ser concluída.<BR>
     * @param campoInformacao - Informação para a qual deve ser setado o foco 
     */
    public final void setaFocoNaInformacao(final Informacao campoInformacao) {
    	// Focus is set from a separate thread after 30 ms so the screen has time to finish being
    	// assembled; an interrupted sleep is logged and focus is still set.
    	new Thread() {
    		public void run() {
    			try {
					sleep(30L);
				} catch (InterruptedException e) {
					DBFLog.getInstancia().getlogger().log(Level.INFO,e.getClass().getCanonicalName()+"\t"+e.getStackTrace()[0].toString());
				}
				setaFocoNaInformacaoImplementado(campoInformacao);
    		}
    	}.start();
    }

    
    /**
     * Seta o foco em uma informação.<BR>
     * Este método é chamado pelo setaFocoNaInformacao().<BR>
     * Sua implementação padrão chama setaFocoNaInformacaoDefault(). Classes filhas podem
     * sobrescrever este método se usarem uma estrutura de componentes diferente.<BR>
     * 
     * @param campoInformacao - Informação para a qual deve ser setado o foco
     * @return verdadeiro se conseguiu posicionar o cursor, falso caso contrário
     */
    protected boolean setaFocoNaInformacaoImplementado(final Informacao campoInformacao) {
    	return setaFocoNaInformacaoDefault(campoInformacao);
    }
    
    
    /**
     * Seta o foco em uma informação.<BR>
     * Este método é chamado pelo setaFocoNaInformacaoImplementado() quando a classe filha não o implementa.<BR>
     * 
     * @param campoInformacao - Informação para a qual deve ser setado o foco
     * @return verdadeiro se conseguiu posicionar o cursor, falso caso contrário
     */
    protected boolean setaFocoNaInformacaoDefault(final Informacao campoInformacao) {
        // busca o JEditCampo que já leva a informação
        JEditCampo localizado = getJEditCampoRepresentanteInformacao(campoInformacao);
    	
    	//verifica se a informaçao foi localizada no fluxo deste painel
        if (localizado != null) {
            localizado.getComponenteFoco().requestFocusInWindow();
        	piscaCampo(localizado);
			return true;
		}
        
        return false;
    }
    
	/**
	 * Em um background(thread), faz piscar o label ou o titulo da borda do JEditCampo, dependendo do layout do
	 * JEditCampo, para chamar atenção na vista
	 * 
	 * @param campo - JEditCampo que ainda esta visivel na tela
	 */
	protected void piscaCampo(final JEditCampo campo) {
		// thread para fazer o label piscar
		new Thread() {
			public void run() {
                JLabel rotulo = campo.getRotulo();
                if (rotulo != null) {
                    //pra restaurar apos acabar de piscar
                    Color colorOld = rotulo.getForeground();
                    Font fontOld = rotulo.getFont();
                    try {
                        int i = 0;
                        boolean vermelho = true;
                        // Twenty steps of 160 ms with the colour alternating give about 3.2
                        // seconds of blinking. It stops early once the label is no longer showing,
                        // and the finally block always restores the original colour and font.
                        while ( (i < 20) && rotulo.isShowing() ) {
                            if (vermelho) 
                                rotulo.setForeground(Color.RED);
                            else 
                                rotulo.setForeground(colorOld);
                            try {
                            	sleep(160);
                            } catch (InterruptedException e) {
                            	DBFLog.getInstancia().getlogger().log(Level.INFO,e.getClass().getCanonicalName()+"\t"+e.getStackTrace()[0].toString());
                            }
                            i++;
                            vermelho = !vermelho;
                        }
                    } finally {
                        rotulo.setFont(fontOld);
                        rotulo.setForeground(colorOld);
                    }
                } else {
                    Border borda = campo.getBorder();
                    if ((borda != null) && (borda instanceof TitledBorder)) {
                        //pra restaurar apos acabar de piscar
                        Color colorOld = ((TitledBorder)borda).getTitleColor();
                        Font fontOld = ((TitledBorder)borda).getTitleFont();
                        try {
                    		((TitledBorder)borda).setTitleFont(((TitledBorder)borda).getTitleFont().deriveFont(Font.BOLD));
                            int i = 0;
                            boolean vermelho = true;
                            while ( (i < 20) && campo.isShowing() ) {
                                if (vermelho) 
                                	((TitledBorder)borda).setTitleColor(Color.RED);
                                else 
                                	((TitledBorder)borda).setTitleColor(colorOld);
                                campo.repaint();
                                try {
                                	sleep(160);
                                } catch (InterruptedException e) {
                                	DBFLog.getInstancia().getlogger().log(Level.INFO,e.getClass().getCanonicalName()+"\t"+e.getStackTrace()[0].toString());
                                }
                                i++;
                                vermelho = !vermelho;
                            }
                        } finally {
                        	((TitledBorder)borda).setTitleFont(fontOld);
                        	((TitledBorder)borda).setTitleColor(colorOld);
                            campo.repaint();
                        }
                    }
                }
            }
		}.start();
	}

    /**
     * Ponto de extensao para impressao do painel; a implementacao padrao nao faz nada.
     * 
     * @param imprimir -> Se eh para imprimir
     */
	public void imprime(boolean imprimir) {
	}

	public String getTituloNivel1() {
        return tituloNivel1;
    }

    public void setTituloNivel1(String tituloNivel1) {
        this.tituloNivel1 = tituloNivel1;
    }

    public String getTituloNivel2() {
        return tituloNivel2;
    }

    public void setTituloNivel2(String tituloNivel2) {
        this.tituloNivel2 = tituloNivel2;
    }


    public void setFicha(DBFConstantes.Ficha ficha) {
        this.ficha = ficha;
    }

    public DBFConstantes.Ficha getFicha() {
        return ficha;
    }


    protected class ThreadValidacaoPainel extends Thread {
        /**
         * Written by other threads without synchronization; it serves as a cancellation flag
         * checked once after the sleep.
         */
        public boolean valida = true;
        private final int tempo;
        public ThreadValidacaoPainel(int tempo) {
            this.tempo = tempo;
        }
        public void run() {
            try {
                sleep(tempo);
            } catch (InterruptedException e) {
            	DBFLog.getInstancia().getlogger().log(Level.INFO,e.getClass().getCanonicalName()+"\t"+e.getStackTrace()[0].toString());
            }
            // Clears the shared reference only when this thread is still the current one in
            // effect; a cancelled thread leaves the newer thread's reference untouched.
            if (valida) {
                setThreadValidacaoPainel(null);
                //so valida se o painel ainda estiver visivel
                if (isShowing())
                    fazValidacaoPainel();
            }
        }
    }
    
}
