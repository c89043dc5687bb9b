/*
 * Holds one declaration's registration data (year, CNPJ, reporting source, contacts, responsible
 * persons, type and saved state) as fields bound to this root object, plus its fund-donation and
 * donation-file collections. The constructor sets defaults, then wires validators and an observer
 * on the source that sets the capture mode. When a declaration comes back from its ID already
 * marked as saved, aposRecuperacaoAPartirID hooks ObservaAlteracao onto its fields and
 * collections. Any later edit then clears the saved flag and receipt number on both this object
 * and its ID. cloneDadosCadastrais copies ten registration fields from another declaration by
 * matching position.
 */
package serpro.dbf.negocio;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingUtilities;

import serpro.dbf.app.Controle;
import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.DBFLog;
import serpro.dbf.app.DBFs;
import serpro.dbf.app.Fontes;
import serpro.dbf.app.Tipos;
import serpro.dbf.negocio.informacao.CodigoDBF;
import serpro.dbf.negocio.validadores.ValidadorAC;
import serpro.dbf.negocio.validadores.ValidadorNaoNuloDBF;
import serpro.ppgd.negocio.CNPJ;
import serpro.ppgd.negocio.CPF;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Logico;
import serpro.ppgd.negocio.ObjetoNegocioRaiz;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.ppgd.negocio.informacao.Alfa;
import serpro.ppgd.negocio.informacao.CNPJBasico;
import serpro.ppgd.negocio.informacao.ValorEx;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorCNPJ;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorCNPJBasico;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorCPF;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorDDD;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorEmailEx;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorFone;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorNaoNulo;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorNomeEmpresarial;
import serpro.ppgd.negocio.validadoresBasicos.ValidadorNomeEx;

/**
 * ONDeclaracao Classe que representa uma declaração, também armazena as
 * doações recebidas para todos os fundos apoiados pela fonte informante
 */
public class ONDeclaracao extends ObjetoNegocioRaiz<ONDeclaracaoId>  {

	// Flag para informar que uma declaração está sendo
	// processada por uma tarefa em batch
	//
	private transient Logico processandoBatch = new Logico(this, "info interna...");

	/**
	 * Four digits, no decimals; made read-only in the constructor and left out of the emptiness
	 * test by testaVazio.
	 */
	private ValorEx  anoCalendario  = new ValorEx (this, "Ano Calendário", 4, 0, false, false);
	private CNPJ     cnpj           = new CNPJ    (this, "CNPJ Declarante");
	private CNPJBasico cnpjBasico   = new CNPJBasico(this, "CNPJ Básico");
	private Logico   retificadora   = new Logico  (this, "Declaração é retificadora");
	/**
	 * Choices come from Fontes.lista(); getFonteInformante turns the chosen element back into a
	 * Fontes constant, and the observer in addObservadores reacts to each change.
	 */
	private CodigoDBF fonte         = new CodigoDBF (this, "Fonte Declarante", Fontes.lista());
	/**
	 * Read by aposRecuperacaoAPartirID: only a declaration whose value is SIM gets the change
	 * observers.
	 */
	private Logico   gravada        = new Logico  (this, "Declaração já foi gravada");
	private CPF      cpfResponsavel = new CPF     (this, "CPF do Responsável pelo Preenchimento");
	private Alfa     nomeResponsavel= new Alfa    (this, "Nome Responsável pelo Preenchimento", 55);
	private ValorEx  ddd            = new ValorEx (this, "DDD", 4, 0, false, false);
	private ValorEx  telefone       = new ValorEx (this, "Telefone", 9, 0, false, false);
	private Alfa	 mail  	        = new Alfa    (this, "Correio Eletrônico", 80);
	private Alfa     nomeDeclarante = new Alfa    (this, "Nome Empresarial", 150);
	private CPF      cpfRepresentante = new CPF(this, "CPF do Responsável Legal");
	/**
	 * Cleared to an empty string, together with the copy in the ID, whenever a saved declaration
	 * is edited.
	 */
	private Alfa     numeroRecibo   = new Alfa    (this, "Nº do Recibo de envio da Declaração");
	/**
	 * Takes one of the two capture options registered in the constructor; getCaptacao maps its
	 * sigla back to the enum.
	 */
	private Logico   captacaoDoacoes= new Logico  (this, "Tipo de Captação");
	      
	
	/**
	 * Both collections are observed by ficaatento once a saved declaration is restored.
	 */
	private CONBeneficiosFundos  doacoesFundos = new CONBeneficiosFundos  (this);
	private CONArquivosBeneficios arquivosDoacoes = new CONArquivosBeneficios(this);

	/**
	 * construtor
	 */
	public ONDeclaracao() {
		super(ONDeclaracaoId.class, null);
		this.setQualificarNomeCompletoComNomeDesteObjeto(false);
		this.setOrdemNome(0);
		// All three flags start as NAO, so a new declaration is not in batch, not saved and
		// original.
		processandoBatch.converteEmTipoSimNao(Logico.NAO);
		gravada.converteEmTipoSimNao(Logico.NAO);
		retificadora.converteEmTipoSimNao(Logico.NAO);
		
		captacaoDoacoes.addOpcao(DBFConstantes.Captacao.DIGITACAO.sigla(), 
						DBFConstantes.Captacao.DIGITACAO.descricao());
		captacaoDoacoes.addOpcao(DBFConstantes.Captacao.VALIDACAO.sigla(),
						DBFConstantes.Captacao.VALIDACAO.descricao());
		
		// The user cannot edit these two fields; testaVazio also excludes them.
		anoCalendario.setReadOnly(true);
		cnpjBasico.setReadOnly(true);
		
		// Validators and observers are added only after every field above is built, because they
		// look the fields up through the getters.
		this.setFicha(DBFConstantes.Ficha.DADOS_CADASTRAIS.name());
		this.addValidadores();
		this.addObservadores();
	}
	
	@Override
	public void aposRecuperacaoAPartirID() {
		// Pending-file processing is reset on every restore, whether or not the declaration was
		// saved.
		getArquivosDoacoes().setPendenciasProcessadas(false);
		// declaração já gravada: passa a observar alterações
		if (this.getGravada().getConteudoFormatado().equals(Logico.SIM)) {
			ficaatento();
		}
	}

	private void ficaatento() {
		// Gravada, numeroRecibo and anoCalendario get no observer, so ObservaAlteracao's own
		// writes to gravada and the receipt never land on an observed field.
		for ( Informacao i : this.getCamposInformacao() ) {
			if (!i.getNomeCampo().equals(this.getGravada().getNomeCampo())
					&& !i.getNomeCampo().equals(this.getNumeroRecibo().getNomeCampo())
					&& !i.getNomeCampo().equals(this.getAnoCalendario().getNomeCampo())) 
				
				i.addObservador(new ObservaAlteracao());
		}
		//--------
		for ( ONBeneficiosFundos fundo_i : this.getDoacoesFundos().recuperarListaEx() ) {
			// Only fund entries present at this moment are hooked; the loop runs once, at restore
			// time.
			for ( Informacao i : fundo_i.getCamposInformacao() ) {
				i.addObservador(new ObservaAlteracao());
			}
		}
		//--------
		for ( Informacao i : this.getDoacoesFundos().getCamposInformacao() ) {
			i.addObservador(new ObservaAlteracao());
		}
		// Besides their individual fields, the two collections themselves are observed.
		this.getDoacoesFundos().addObservador(new ObservaAlteracao());
		this.getArquivosDoacoes().addObservador(new ObservaAlteracao());
	}
	
	/**
	 * Informa que a declaração está sendo processada
	 * por um batch. Não está sendo persistida !
	 */
	public Logico getProcessandoBatch() {
		// Transient, so Java serialization skips it; the state lives only in memory.
		return processandoBatch;
	}
	
	public synchronized void setProcessandoBatch(boolean processando) {
		// True stores SIM and false stores NAO; synchronized together with isProcessandoBatch.
		getProcessandoBatch().setConteudo((processando?Logico.SIM:Logico.NAO));
	}
	
	public synchronized boolean isProcessandoBatch() {
		// True only when the stored content is SIM.
		return getProcessandoBatch().getConteudoFormatado() == Logico.SIM;
	}

	
	/**
	 * Adiciona os validadores para este objeto de negócio
	 */
	private void addValidadores() {

		getCNPJ().addValidador(new ValidadorNaoNuloDBF((byte) 3));
		getCNPJ().addValidador(new ValidadorCNPJ((byte) 3));

		getCaptacaoDoacoes().addValidador(new ValidadorNaoNuloDBF((byte) 3));

		getCNPJBasico().addValidador(new ValidadorNaoNuloDBF((byte) 3));
		getCNPJBasico().addValidador(new ValidadorCNPJBasico((byte) 3));

		getAnoCalendario().addValidador(new ValidadorNaoNuloDBF((byte) 3));
		getAnoCalendario().addValidador(new ValidadorAC((byte) 3));
		// Returns a message when the declared year equals the year from the system clock, and
		// passes any other year.
		getAnoCalendario().addValidador(new ValidadorDefault((byte) 2) {
			@Override
			public RetornoValidacao validarImplementado() {
				if ( getAnoCalendario() == null ) return null;
				
				int ano = Integer.parseInt(getAnoCalendario().asString());
				
				int ano_corrente = new GregorianCalendar().get(Calendar.YEAR);
				
				if ( ano == ano_corrente ) {
					return new RetornoValidacao("Ano Calendário é igual ao ano corrente. Declaração não será transmitida.") ;
				}
				
				return null;
			}
		});
		getRetificadora().addValidador(new ValidadorNaoNulo((byte) 3));

		getFonte().addValidador(new ValidadorNaoNuloDBF((byte) 3));
		// EBAS sources need a year of at least 2012 and REIDI sources at least 2013. For example,
		// a REIDI source with year 2012 fails with the Reidi message, filled with the source
		// description and 2013. The EBAS rule is checked first.
		getFonte().addValidador(new ValidadorDefault((byte) 3) {

			@Override
			public RetornoValidacao validarImplementado() {

				if ( getAnoCalendario() == null ) return null;

				int ano = Integer.parseInt(getAnoCalendario().asString());

				if ( Fontes.EBAS.contains(getFonteInformante()) ) {

					if ( ano < 2012 ) {
						return new RetornoValidacao(
								DBFs.getmsg("validacao.declaracao.anoCalendarioEBAS",
										new String[]{ getFonteInformante().descricao(), Integer.toString(2012)}), 
										(byte) 3);
					}
				}

				if ( Fontes.REIDI.contains(getFonteInformante()) ) {

					if ( ano < 2013 ) {
						return new RetornoValidacao(
								DBFs.getmsg("validacao.declaracao.anoCalendarioReidi",
										new String[]{ getFonteInformante().descricao(), Integer.toString(2013)}), 
										(byte) 3);
					}
				}
				
				return null;
			}
		});			
		

		// The e-mail checks are registered at level 2, while every other field here uses level 3.
		getMail().addValidador(new ValidadorNaoNuloDBF((byte) 2));
		getMail().addValidador(new ValidadorEmailEx((byte) 2));

		getDDD().addValidador(new ValidadorNaoNuloDBF((byte) 3));
		getDDD().addValidador(new ValidadorDDD((byte) 3));

		getTelefone().addValidador(new ValidadorNaoNuloDBF((byte) 3));
		getTelefone().addValidador(new ValidadorFone((byte) 3));


		// The CPF of the legal representative is mandatory from AC$EXIGE_REPESENTANTELEGAL (2010)
		// on; before that an empty value is accepted, while the format check below still runs.
		getCPFRepresentante().addValidador(new ValidadorNaoNuloDBF((byte) 3) {
			@Override
			public RetornoValidacao validarImplementado() {

				if ( getAnoCalendario() == null) return null;

				int ano = Integer.parseInt(getAnoCalendario().asString());	
				
				if ( ano >= DBFConstantes.AC$EXIGE_REPESENTANTELEGAL ) {
					return super.validarImplementado();
				}

				return null;
			}
		});			
		// Registered separately from the conditional check above, so the CPF format is tested for
		// any year.
		getCPFRepresentante().addValidador(new ValidadorCPF((byte) 3));

		getCPFResponsavel().addValidador(new ValidadorNaoNuloDBF((byte) 3));
		getCPFResponsavel().addValidador(new ValidadorCPF((byte) 3));

		getNomeResponsavel().addValidador(new ValidadorNaoNuloDBF((byte) 3));
		getNomeResponsavel().addValidador(new ValidadorNomeEx((byte) 3));

		getCNPJBasico().addValidador(new ValidadorNaoNuloDBF((byte) 3));
		getCNPJBasico().addValidador(new ValidadorCNPJBasico((byte) 3));   
		
		getNomeDeclarante().addValidador(new ValidadorNaoNuloDBF((byte) 3));
		getNomeDeclarante().addValidador(new ValidadorNomeEmpresarial((byte) 3));
		
	}

	/**
	 * Adiciona observadores a esta classe que
	 * ajustam o tipo de captação conforme
	 * a fonte informante
	 */
	private void addObservadores() {

		// Each change of the source adjusts whether donations are enabled and how the capture mode
		// behaves.
		getFonte().addObservador(new Observador() {

			@Override
			public void notifica(Object objeto, String nomePropriedade,	Object valorAntigo, Object valorNovo) {
				Fontes fonte = null;
				
				try {
					// The new value is read as a Fontes constant name. A null, a non-String or an
					// unknown name throws, and the observer then returns without touching
					// anything.
					fonte = Enum.valueOf(Fontes.class, (String)valorNovo);
				} catch (Exception e) {
					return;
				}
				
				// Any recognized source enables donations before the per-source branch runs.
				Controle.getControle().setHabilitaDoacoes(true);
								
				switch ( fonte ) {
				case FUNDOS: {
					// FUNDOS keeps whatever capture mode is already stored and makes the field
					// editable again.
					getCaptacaoDoacoes().setConteudo(getCaptacaoDoacoes().getConteudoFormatado());
					// The read-only change is queued on the Swing event thread, so it runs after
					// this notification returns, while the content change above takes effect at
					// once.
					SwingUtilities.invokeLater(new Runnable() {			
						@Override
						public void run() {
							getCaptacaoDoacoes().setReadOnly(false);
						}
					});

					break;
				} 
				case MIN_CULTURA :
				case MIN_ESPORTE :
				case ANCINE :
				case MIN_SAUDE :
				case MIN_EDUCACAO :
				case MIN_DESENVSOCIAL :
				case MIN_TRANSPORTES :
				case MIN_MINASENERGIA :
				case MIN_INTEGRACAONACIONAL :
				case SEC_EPORTOS :
				case MIN_CIDADES :
				case SEC_ACIVIL :
				{

					// Each listed ministry or agency forces the VALIDACAO mode and then locks the
					// field.
					getCaptacaoDoacoes().setConteudo(DBFConstantes.Captacao.VALIDACAO.sigla());
					SwingUtilities.invokeLater(new Runnable() {			
						@Override
						public void run() {
							getCaptacaoDoacoes().setReadOnly(true);
						}
					});

					break;
				}
				default: assert false : fonte;

				}

			}
		});

	}
	
	@Override
	protected boolean testaVazio(Informacao informacao) {
		// Returns false only for the year and the CNPJ básico, the two read-only fields, and true
		// for all others.
		return informacao != getAnoCalendario() &&
			   informacao != getCNPJBasico();
	}

	@Override
	public String getNomeObjetoNegocio() {
		return DBFConstantes.Ficha.DADOS_CADASTRAIS.getNome();
	}

	/** Getters e setters abaixo **/

	public ValorEx getAnoCalendario() {
		return anoCalendario;
	}

	public void setAnoCalendario(ValorEx anoCalendario) {
		this.anoCalendario = anoCalendario;
	}

	public CNPJ getCNPJ() {
		return cnpj;
	}

	public void setCNPJ(CNPJ cnpj) {
		this.cnpj = cnpj;
	}

	public CNPJBasico getCNPJBasico() {
		return cnpjBasico;
	}

	public void setCNPJBasico(CNPJBasico cnpjBasico) {
		this.cnpjBasico = cnpjBasico;
	}

	public Logico getRetificadora() {
		return retificadora;
	}

	public void setRetificadora(Logico retificadora) {
		this.retificadora = retificadora;
	}

	public Logico getGravada() {
		return gravada;
	}
	public void setGravada(Logico gravada) {
		this.gravada = gravada;
	}

	public CodigoDBF getFonte() {
		return fonte;
	}

	public void setFonte(CodigoDBF fonte) {
		this.fonte = fonte;
	}

	public void setNomeDeclarante(Alfa nomeDeclarante) {
		this.nomeDeclarante = nomeDeclarante;
	}

	public Alfa getNomeDeclarante() {
		return nomeDeclarante;
	}

	public void setCPFRepresentante(CPF cpfRepresentante) {
		this.cpfRepresentante = cpfRepresentante;
	}

	public CPF getCPFRepresentante() {
		return cpfRepresentante;
	}
	public CPF getCPFResponsavel() {
		return cpfResponsavel;
	}

	public void setCPFResponsavel(CPF cpfResponsavel) {
		this.cpfResponsavel = cpfResponsavel;
	}

	public Alfa getNomeResponsavel() {
		return nomeResponsavel;
	}

	public void setNomeResponsavel(Alfa nomeResponsavel) {
		this.nomeResponsavel = nomeResponsavel;
	}

	public ValorEx getDDD() {
		return ddd;
	}

	public void setDDD(ValorEx ddd) {
		this.ddd = ddd;
	}

	public ValorEx getTelefone() {
		return telefone;
	}

	public void setTelefone(ValorEx telefone) {
		this.telefone = telefone;
	}

	public Alfa getMail() {
		return mail;
	}

	public void setMail(Alfa mail) {
		this.mail = mail;
	}

	public void setNumeroRecibo(Alfa numeroRecibo) {
		this.numeroRecibo = numeroRecibo;
	}

	public Alfa getNumeroRecibo() {
		return numeroRecibo;
	}

	public CONBeneficiosFundos  getDoacoesFundos() {
		return doacoesFundos;
	}

	public void setDoacoesFundos(CONBeneficiosFundos doacoesFundos) {
		this.doacoesFundos = doacoesFundos;
	}

	public void setArquivosDoacoes(CONArquivosBeneficios arquivosDoacoes) {
		this.arquivosDoacoes = arquivosDoacoes;
	}

	public CONArquivosBeneficios getArquivosDoacoes() {
		return arquivosDoacoes;
	}

	public Logico getCaptacaoDoacoes() {
		return captacaoDoacoes;
	}

	public void setCaptacaoDoacoes(Logico captacaoDoacoes) {
		this.captacaoDoacoes = captacaoDoacoes;
	}

	public DBFConstantes.Captacao getCaptacao() {
		// Returns null when the field is missing or when the sigla lookup throws, for example for
		// a sigla with no matching option.
		if ( getCaptacaoDoacoes() == null ) return null;
		try { 
			return DBFConstantes.Captacao.bySigla(getCaptacaoDoacoes().getConteudoFormatado());
		} catch (Exception e) { return null; }
	}

	public Fontes getFonteInformante() {
		
		if ( getFonte() == null ) return null;
		if ( getFonte().getElementoTabela() == null ) return null;
		
		try { 
			// The element's toString must match a Fontes constant name exactly. Otherwise, or when
			// no element is chosen, the result is null.
			return Enum.valueOf(Fontes.class, getFonte().getElementoTabela().toString());
		} catch (Exception e) { return null; }

	}

	
	public Tipos getTipoDeclaracao() {
		// The status is compared by value, so a restored status equal to SIM is read as
		// RETIFICADORA.
		if ( Logico.SIM.equals(getRetificadora().getConteudoFormatado())) {
			return Tipos.RETIFICADORA;
		}
		
		return Tipos.ORIGINAL;
	}
	
	public void setTipoDeclaracao(Tipos tipo) {
		
		// Any type other than RETIFICADORA stores NAO, so getTipoDeclaracao then reports ORIGINAL.
		if ( tipo.equals(Tipos.RETIFICADORA) )
			getRetificadora().setConteudo(Logico.SIM);
		else getRetificadora().setConteudo(Logico.NAO);
		
	}
	
		
	private List<Informacao> getDadosClonaveis() {
		// The order is the contract for cloneDadosCadastrais, which pairs entries by index between
		// two declarations. The year, type, saved flag, receipt and capture mode are not in the
		// list, so they are never copied.
		List<Informacao> l = new ArrayList<Informacao>(10);
		 
		l.add(getCNPJBasico());
		l.add(getCNPJ());
		l.add(getFonte());	   
		l.add(getNomeDeclarante());
		l.add(getCPFRepresentante());
		l.add(getCPFResponsavel());
		l.add(getNomeResponsavel());
		l.add(getDDD());
		l.add(getTelefone());
		l.add(getMail());
		
		return l;
	}
	
	/**
	 * Seta os dados cadastrais desta ONDeclaracao
	 * com os dados da declaração origem
	 * 
	 * Campos considerados:
	 * 
	 * CNPJ
	 * CNPJ Básico
	 * Fonte
	 * Nome do Declarante
	 * CPF do Responsável Legal
	 * CPF do Responsável pelo Preenchimento
	 * Nome Responsável pelo Preenchimento
	 * DDD
	 * Telefone	
	 * Correio Eletrônico
	 * 
	 */
	public void cloneDadosCadastrais(ONDeclaracao origem) {

		List<Informacao> destino = getDadosClonaveis();
		List<Informacao> fonte = origem.getDadosClonaveis();
		
		assert destino.size() == fonte.size();
		
		for (int i = 0; i < destino.size(); i++) {
			// Copies the formatted content position by position. For example, index 0 takes the
			// origin's CNPJ básico and index 9 its e-mail.
			destino.get(i).setConteudo(fonte.get(i).getConteudoFormatado());
		}
		
	}

	
	/**
	 * Attached only to saved declarations. Any real edit turns the declaration back into an
	 * unsaved one without a receipt number.
	 */
	class ObservaAlteracao extends Observador {
		
		@Override
		public void notifica(Object objeto, String nomePropriedade,	Object valorAntigo, Object valorNovo) {
			
			// Changes made while the object is being loaded are ignored, so restoring stored
			// values does not undo the saved state.
			if ( isCarregando() ) return;
			
			// These three property names carry UI state rather than data, so they leave the saved
			// state untouched.
			if ( "habilitado".equals(nomePropriedade) ) return;
			if ( "Label_Modificado".equals(nomePropriedade) ) return;
			if ( "ReadOnly".equals(nomePropriedade) ) return;
			
			DBFLog.getInstancia().getlogger().log(Level.WARNING, 
					nomePropriedade + " foi alterado para uma declaração já gravada\n " + 
					"observado "+objeto+"  nomePropriedade "+nomePropriedade+" valorAntigo   "+valorAntigo+" valorNovo    "+valorNovo );
				
			
			// Observers on this object, on its ID and on gravada are switched off during the reset
			// and then switched back on in reverse order, so the writes below do not fire further
			// notifications.
			ONDeclaracao.this.setObservadorAtivo(false);
			ONDeclaracao.this.getID().setObservadorAtivo(false);
			
			ONDeclaracao.this.getGravada().setObservadoresAtivos(false);
			// The saved flag and the receipt are cleared both here and in the ID, so the two stay
			// consistent.
			ONDeclaracao.this.getGravada().setConteudo(Logico.NAO);
			ONDeclaracao.this.getNumeroRecibo().setConteudo("");
			ONDeclaracao.this.getID().getGravada().setConteudo(Logico.NAO);
			ONDeclaracao.this.getID().getNumeroRecibo().setConteudo("");
			ONDeclaracao.this.getGravada().setObservadoresAtivos(true);
			ONDeclaracao.this.getID().setObservadorAtivo(true);
			
			ONDeclaracao.this.setObservadorAtivo(true);
		}
		
	}

	
}
