/*
 * Reads a donation declaration file, finds its layout version and rebuilds an ONDeclaracao from
 * its records. The one-argument constructor checks that the file exists and reads the version
 * right away. It tries the envelope first and falls back to the older header record. newDeclaracao
 * then dispatches on that version. Version V200 is parsed directly, and duplicate fund donations
 * are merged. Enveloped versions are first checked against the envelope CRC, then loaded by
 * Carrega: fund donations that were typed in go into the declaration, and every other case opens a
 * dialog whose task uses Gerador to write a benefits file as header, records and totalizer.
 * Factory builds the envelope and the output records.
 */
package serpro.dbf.door.output;

import java.beans.ConstructorProperties;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.LineNumberReader;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CancellationException;
import java.util.logging.Level;

import javax.swing.JFileChooser;

import serpro.dbf.app.DBFApp;
import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.DBFLog;
import serpro.dbf.app.DBFPreferencias;
import serpro.dbf.app.DBFs;
import serpro.dbf.app.FonteException;
import serpro.dbf.app.Fontes;
import serpro.dbf.app.Tipos;
import serpro.dbf.app.VersaoException;
import serpro.dbf.app.Versoes;
import serpro.dbf.door.DECFileException;
import serpro.dbf.door.IMapDEC;
import serpro.dbf.door.InterfaceMap;
import serpro.dbf.door.Mapeamentos;
import serpro.dbf.door.RegistroTxtDBF;
import serpro.dbf.door.input.ancine.IMapAncine;
import serpro.dbf.door.input.fundos.IFundos;
import serpro.dbf.door.input.fundos.IMapFundos;
import serpro.dbf.door.input.mcultura.IMapMCultura;
import serpro.dbf.door.input.mdsocial.IMapMDSocial;
import serpro.dbf.door.input.meducacao.IMapMEducacao;
import serpro.dbf.door.input.mesporte.IMapMEsporte;
import serpro.dbf.door.input.msaude.IMapMSaude;
import serpro.dbf.door.input.reidi.IMapReidi;
import serpro.dbf.gui.componentes.Filtros;
import serpro.dbf.gui.componentes.JFileChooserDBF;
import serpro.dbf.gui.dialogos.VGGerarArquivosBeneficios;
import serpro.dbf.negocio.CONBeneficiosFundos;
import serpro.dbf.negocio.ONBeneficiosFundos;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.dbf.negocio.ONDeclaracaoId;
import serpro.ppgd.formatosexternos.txt.CampoTXT;
import serpro.ppgd.formatosexternos.txt.DocumentoTXT;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.RegistroTxtEx;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.Valor;
import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.receitanet.envelope.Envelope;
import serpro.receitanet.envelope.ExcecaoEnvelope;
import serpro.receitanet.envelope.GeradorEnvelope;
import serpro.util.UtilitariosStrings;
import serpro.util.gui.ModalResults;

public final class DecFile implements IFundos {
	private final File file;
	private final Versoes versao;
	/**
	 * Stays null when the two-argument constructor is used or when the envelope could not be
	 * imported; getEnvelope then throws.
	 */
	private Envelope envelope;
	/**
	 * Filled only by importacao200, which uses it to sum V200 fund records that share beneficiary,
	 * donor and donation type.
	 */
	private Map<R2FundosV20,Valor> rProcessados = new HashMap<R2FundosV20, Valor>();
	
	@ConstructorProperties( {"file"} )
	@SuppressWarnings("deprecation")
	public DecFile(final File file) throws GeracaoTxtException, FileNotFoundException, IOException, VersaoException, ExcecaoEnvelope {
		// The file name is appended right after the message text, with no separator.
		if(!file.exists())
			throw new FileNotFoundException("Arquivo Declaração não existe".concat(file.getName()));
		this.file = file;
		// Construction therefore reads the file; any error from envelope or header parsing comes
		// out of the constructor.
		this.versao = scanVersao();
	}
	
	@ConstructorProperties( {"file","versao"} )
	public DecFile(final File file, final Versoes versao) {
		this.file = file;
		this.versao = versao;
		this.envelope = null;
	}
		
	
	private Versoes scanVersao() throws GeracaoTxtException, IOException, VersaoException, ExcecaoEnvelope {
		// Whether importar returns false or throws, the finally block falls back to scanOldVersao,
		// and the value it returns replaces any pending exception.
		boolean importado = false;
		try {
			this.envelope = new Envelope();
			importado = this.envelope.importar(this.file);
		}
		finally {
			// sem envelope legível, a versão é lida do cabeçalho do formato antigo
			if(!importado) {
				this.envelope = null;
				DBFLog.getInstancia().getlogger().log(Level.WARNING, "Erro ao ler envelope (arq. ".concat(this.file.getPath()).concat(")"));
				return scanOldVersao();
			}
		}
		
		// Reached only after a successful import, so envelope is non-null here.
		return Versoes.byValor(this.envelope.getVersaoPA());
	}
	
	private Versoes scanOldVersao() throws GeracaoTxtException, IOException, VersaoException, ExcecaoEnvelope {
		// Reads only the header, takes the first line and parses it with the HEADER/DBF layout to
		// get the VERSAO field.
		DocumentoDECV20 docTxt = new DocumentoDECV20("HEADER",  file.getPath());
		docTxt.ler_header();
		String linha = (String) docTxt.arquivo().get(0);
		RegistroTxt registro = new RegistroTxt("HEADER", "DBF");
		registro.setLinha(linha);
		return Versoes.getByValor(registro.fieldByName("VERSAO").asString());
	}

	public Envelope getEnvelope() throws ExcecaoEnvelope {
		if(envelope == null)
			throw new ExcecaoEnvelope("Envelope nulo");
		return envelope;
	}
	
	public final Versoes getVersao() {
		return versao;
	}

	public File getFile() {
		return file;
	}

	/**
	 * Derives the key from the file name without its extension, split on '-': segment 0 is the
	 * CNPJ and segment 2 is the year. For example, "12345678000190-x-2014" gives "12345678" for
	 * V200, since only the first 8 characters are kept, or the whole first segment for later
	 * versions, with year "2014". A name with fewer than three segments throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public ONDeclaracaoId newDeclaracaoId() {
		final String[] ss = UtilitariosArquivo.extraiNomeAquivoSemExtensao(file.getName()).split("-");
		String cnpjBasico=null;
		switch(versao) {
		case V200:
			cnpjBasico = ss[0].substring(0, 8);
			break;
		case	V300	:
		case	V301	:
		case	V400	:
		case	V401	:
		case	V500	:
		case	V600	:
		case	V601	:
		case	V700	:
		case	V701	:
		case	V702	:
		case	V703	: {
			cnpjBasico = ss[0];
			break;
		}
		// With assertions disabled an unlisted version falls through and leaves cnpjBasico null.
		default: assert false : versao;
		}
		final String ano = ss[2];
		ONDeclaracaoId id = new ONDeclaracaoId();
		id.getCNPJBasico().setConteudo(cnpjBasico);
		id.getAnoCalendario().setConteudo(ano);
		return id;
	}
	
	/**
	 * Observers are switched off and batch mode on while records load; both are switched back only
	 * after the import returns normally.
	 */
	public ONDeclaracao newDeclaracao() throws GeracaoTxtException, IOException, VersaoException, FonteException, CancellationException, DECFileException, Exception {
		ONDeclaracao dec = new ONDeclaracao();
		dec.setObservadorAtivo(false);
		dec.setProcessandoBatch(true);
		AbstractDocumentoTxt doc;
		if(versao == Versoes.V200) {
			doc = new DocumentoDECV20("DEC20",  file.getPath());
			doc.ler();
			((DocumentoDECV20)doc).verificacoesCRCDEC();			
			importacao200(doc, dec);
		}
		else if (Versoes.Envelopadas.contains(versao)) {
			// Parsing runs on the returned temporary copy with the envelope stripped, not on the
			// original file.
			File arquivo = verificaIntegridadeDECEnvelopado(file);
			switch(versao) {
			case	V300	:
			case	V301	: 
				// Each branch limits which informant sources may be imported. EnumSet.range
				// depends on the declaration order of Fontes, from ANCINE to MIN_ESPORTE
				// inclusive.
				importar(new DocumentoDECV30(arquivo.getPath()), dec, arquivo, EnumSet.of(Fontes.FUNDOS, Fontes.MIN_CULTURA, Fontes.MIN_ESPORTE)); 
				break;
			case	V400	:
			case	V401	:
				importar(new DocumentoDECV40(arquivo.getPath()), dec, arquivo, EnumSet.of(Fontes.FUNDOS, Fontes.MIN_CULTURA, Fontes.MIN_ESPORTE, Fontes.ANCINE)); 
				break;
			case	V500	:
				importar(new DocumentoDECV50(arquivo.getPath()), dec, arquivo, EnumSet.range(Fontes.ANCINE, Fontes.MIN_ESPORTE)); 
				break;
			case	V600	:
			case	V601	:
				importar(new DocumentoDECV60(arquivo.getPath()), dec, arquivo, EnumSet.range(Fontes.ANCINE, Fontes.MIN_ESPORTE)); 
				break;
			case	V700	:
			case	V701	:
			case	V702	:
			case	V703	: {
				importar(new DocumentoDECV70(arquivo.getPath()), dec, arquivo, EnumSet.allOf(Fontes.class)); 
				break;
			}
			default: assert false : versao;
			}
		}
		else {			
			assert false : versao;
		}
		dec.setObservadorAtivo(true);
		dec.setProcessandoBatch(false);
		return dec;
	}
	
	/**
	 * Copies the file into a temporary file as ISO-8859-1, strips the envelope and compares the
	 * CRC32 of the remainder with the envelope's RFB control value. A mismatch raises
	 * DECFileException. The temporary file is marked for deletion at JVM exit and is returned for
	 * parsing.
	 */
	public static File verificaIntegridadeDECEnvelopado(File decEnvelopado)throws DECFileException, IOException, ExcecaoEnvelope {
		File arquivoTemp = File.createTempFile(DBFConstantes.TMP_PREFIX, "dec");
		arquivoTemp.deleteOnExit();
		DBFs.fileJoinISO88591(arquivoTemp, decEnvelopado, false);
		Envelope.removerEnvelope(arquivoTemp);
		long CRC = DBFs.getCRC32(arquivoTemp);
		Envelope env = new Envelope();
		env.importar(decEnvelopado);
		if(env.getControleRFB() != CRC) {
			throw new DECFileException();
		}
		return arquivoTemp;
	}
	
	private void importar(final AbstractDocumentoTxt decDocTxt, ONDeclaracao dec, File envelopado, @Deprecated EnumSet<Fontes> permitido) throws GeracaoTxtException, FonteException, IOException, Exception {
		// The source is read from the registration record and checked before any declaration field
		// is filled, so a rejected file leaves dec untouched.
		final Carrega rec = new Carrega(decDocTxt, dec);
		final Fontes fonteInformante = rec.fonte();
		if(!permitido.contains(fonteInformante))
			throw new FonteException(fonteInformante.descricao().concat(" - Importação não é permitida"));
		rec.cadastro();
		// Only FUNDOS with DIGITACAO capture loads donations into the declaration. Any other
		// source with DIGITACAO is rejected, and every remaining case goes through the
		// benefits-file dialog.
		if(Fontes.FUNDOS.equals(dec.getFonteInformante()) && DBFConstantes.Captacao.DIGITACAO.equals(dec.getCaptacao()))
			rec.doacoesFundos();
		else {
			if(DBFConstantes.Captacao.DIGITACAO.equals(dec.getCaptacao())) 
				throw new FonteException();
			// newFileBeneficios runs before the dialog exists, so the folder chooser may appear
			// and throw CancellationException before the dialog is shown.
			ModalResults mr = new VGGerarArquivosBeneficios(dec, tGerarArquivos(decDocTxt, dec, envelopado, newFileBeneficios())).showModal();
			// Maps the dialog result: CANCEL gives CancellationException, NO gives a generic
			// error, approval results return normally, and anything else throws.
			if (ModalResults.CANCEL.equals(mr)) 
				throw new CancellationException("Importar Declaracao");
			if (ModalResults.NO.equals(mr)) 
				throw new Exception("Erro na Importação do arquivo");
			if (ModalResults.aprovacoes.contains(mr))
				return;
			else
				throw new Exception();
		}
	}
	
	
		
	@Deprecated
	@SuppressWarnings("unchecked")
	private void importacao200(final DocumentoTXT docTxt, ONDeclaracao dec) throws GeracaoTxtException, FonteException {
		{
			// Record type "1" holds the registration data; only its first occurrence is used. A
			// TIPO_DECLARACAO starting with '1' means ORIGINAL, anything else RETIFICADORA.
			RegistroTxt registro = (RegistroTxt) docTxt.getRegistrosTxt("1").get(0);
			dec.setTipoDeclaracao(registro.fieldByName("TIPO_DECLARACAO").asString().toCharArray()[0] == '1' ? Tipos.ORIGINAL : Tipos.RETIFICADORA);
			// The basic CNPJ is the first 8 characters; a shorter value throws
			// StringIndexOutOfBoundsException.
			dec.getCNPJBasico().setConteudo(registro.fieldByName("CNPJ").asString().substring(0, 8));
			dec.getCNPJ().setConteudo(registro.fieldByName("CNPJ").asString());
			dec.getAnoCalendario().setConteudo(registro.fieldByName("ANO_CALENDARIO").asString());
			dec.getNomeDeclarante().setConteudo(registro.fieldByName("NOME_DECLARANTE").asString());
			dec.getDDD().setConteudo(registro.fieldByName("DDD").asString());
			dec.getTelefone().setConteudo(registro.fieldByName("TELEFONE").asString());
			dec.getMail().setConteudo(registro.fieldByName("EMAIL").asString());
			// V200 files carry no capture field, so capture is always set to DIGITACAO.
			dec.getCaptacaoDoacoes().setConteudo(DBFConstantes.Captacao.DIGITACAO.sigla());
			final Fontes fi = Fontes.byId(Long.valueOf(registro.fieldByName("FONTE_INFORMANTE").asString()));
			dec.getFonte().setConteudo(fi);
			dec.getCPFRepresentante().setConteudo(registro.fieldByName("CPF_REPRESENTANTE").asString());
		}
	
		// V200 import accepts only the FUNDOS source; every other source raises FonteException.
		switch(dec.getFonteInformante()) {
		case FUNDOS:	{
			CONBeneficiosFundos filho = dec.getDoacoesFundos();
			for(RegistroTxt registro : (List<RegistroTxt>) (List) docTxt.getRegistrosTxt("2")) {
				final CampoTXT cnpjCpo =  registro.fieldByName("CNPJ");
				final CampoTXT niDoadorCpo = registro.fieldByName("NI_DOADOR");
				final CampoTXT tValorCpo = registro.fieldByName("VALOR");
				final CampoTXT tipoCpo = registro.fieldByName("TIPO");
				final CampoTXT codigoCpo = registro.fieldByName("CODIGO");
				
				final ETipoDoacao tipoDoacao;
				// TIPO '1' means a cash donation. TIPO '2' looks up the donation type by its
				// CODIGO, and any other first character aborts the import.
				switch(tipoCpo.asString().toCharArray()[0]) {
				case '1': tipoDoacao = ETipoDoacao.ESPECIE; break;
				case '2': tipoDoacao = IFundos.ETipoDoacao.getById(Long.valueOf(codigoCpo.asString())); break;
				default: throw new GeracaoTxtException("Tipo Doacao  Invalida");
				}
				final R2FundosV20 chave = new R2FundosV20(cnpjCpo.asString(), niDoadorCpo.asString(), tipoDoacao);
				Valor vRegistro = new Valor(); vRegistro.setCasasDecimais(2); vRegistro.setConteudo(tValorCpo.asValor());
				// put returns the value already stored for an equal key. For example, records of
				// 100.00 and 50.00 for the same beneficiary, donor and type leave one entry of
				// 150.00, summed with 2 decimals.
				Valor outro = rProcessados.put(chave, vRegistro);
				// mesma chave repetida: os valores são somados
				if(outro != null) {
					List<Valor> aProcessar = new ArrayList<Valor>(2);
					aProcessar.add(vRegistro); aProcessar.add(outro);
					rProcessados.remove(chave);
					Valor vProcesso = Valor.soma(aProcessar, 2);
					rProcessados.put(chave, vProcesso);
				}
			}
			// One ONBeneficiosFundos is created per distinct key, in HashMap iteration order. The
			// fund type is always CRIANCA, since V200 records carry no fund type.
			for(R2FundosV20 chave : rProcessados.keySet()) {
				ONBeneficiosFundos fundos = new ONBeneficiosFundos(filho);
				filho.recuperarListaEx().add(fundos);
				fundos.getCnpjBeneficiario().setConteudo(chave.getCnpjBeneficiario());
				fundos.getNIDoador().setConteudo(chave.getNiDoador());
				fundos.getTipoDoacao().setConteudo(chave.getCodigo());
				fundos.getTipoFundo().setConteudo(IFundos.ETipoFundo.CRIANCA);
				Valor valor = rProcessados.get(chave);
				fundos.getValorDoacao().setConteudo(valor.getConteudoFormatado());
			}
			return;
		}
		default: throw new FonteException("Fonte Invalida");
		}
	}
	
		
	@Deprecated
	private final class R2FundosV20 {
		private R2FundosV20(String cnpjBeneficiario, String niDoador, IFundos.ETipoDoacao codigo) {
			this.cnpjBeneficiario = cnpjBeneficiario;
			this.niDoador = niDoador;
			this.codigo = codigo;
		}

		private final String cnpjBeneficiario;
		private String getCnpjBeneficiario() { return cnpjBeneficiario; }
		
		private final String niDoador;
		private String getNiDoador() { return niDoador; }
		
		private final IFundos.ETipoDoacao codigo;
		private IFundos.ETipoDoacao getCodigo() { return codigo; }
		
		@Override
		public int hashCode() {
			final int PRIME = 31;
			int result = 1;
			result = PRIME * result + getOuterType().hashCode();
			result = PRIME * result + ((cnpjBeneficiario == null) ? 0 : cnpjBeneficiario.hashCode());
			result = PRIME * result + ((codigo == null) ? 0 : codigo.hashCode());
			result = PRIME * result + ((niDoador == null) ? 0 : niDoador.hashCode());
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			R2FundosV20 outro;
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			outro = (R2FundosV20) obj;
			if (!getOuterType().equals(outro.getOuterType()))
				return false;
			if (cnpjBeneficiario == null) {
				if (outro.cnpjBeneficiario != null)
					return false;
			} else if (!cnpjBeneficiario.equals(outro.cnpjBeneficiario))
				return false;
			if (codigo != outro.codigo)
				return false;
			
			if (niDoador == null) {
				if (outro.niDoador != null)
					return false;
			} else if (!niDoador.equals(outro.niDoador))
				return false;
			return true;
		}
		
		
		
		private DecFile getOuterType() {
			return DecFile.this;
		}
	}
	
	
	/**
	 * Starts from the saved preference, or the declaration file's parent folder. When the "ask"
	 * preference is false it returns that folder without showing a dialog. After an approved
	 * choice it saves the folder and turns asking off for later runs, and a dismissed dialog
	 * throws CancellationException.
	 */
	private File selectDiretorio() throws CancellationException {
		File diretorio = new File(DBFPreferencias.get("localArquivosExternosGerados", file.getParentFile().getPath()));
		final JFileChooserDBF fc = new JFileChooserDBF("Local para gravação dos arquivos Externos Doações");
		fc.setApproveButtonText("Selecionar");
		fc.setApproveButtonToolTipText("Selecionar");
		fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
		fc.setAcceptAllFileFilterUsed(false);
		fc.setFileFilter(Filtros.NONE);
		fc.setSomenteSelectDirectory();
		boolean idc = DBFPreferencias.getBoolean("localArquivosExternosGeradosAsk", true);
		if(!idc)
			return diretorio;
		fc.setCurrentDirectory(diretorio);
		if (fc.showDialog(PlataformaPPGD.getPlataforma().getJanelaPrincipal(), null) != JFileChooser.APPROVE_OPTION) {
			throw new CancellationException("Importar Declaracao");
		}
		DBFPreferencias.put("localArquivosExternosGerados", fc.getSelectedFile().getPath());
		DBFPreferencias.putBoolean("localArquivosExternosGeradosAsk", false);
		diretorio = fc.getSelectedFile();
		return diretorio;
	}
	
	
	private File newFileBeneficios() {
		// The output name is the declaration name up to its last dot plus "-BENEFICIOS.txt", e.g.
		// "abc.dec" becomes "abc-BENEFICIOS.txt". A name with no dot makes substring throw.
		return new File(selectDiretorio(), File.separator.concat(file.getName().substring(0, file.getName().lastIndexOf("."))).concat("-BENEFICIOS").concat(".txt"));
	}
	
	
	private AbstractGerarArquivo tGerarArquivos(final AbstractDocumentoTxt doc, final ONDeclaracao dec, final File envelopado, final File arquivo) {
		// The task writes the header first, then the source-specific records, then the totalizer.
		// The totalizer reads the counts those records leave in Gerador, so this order is
		// required.
		return new AbstractGerarArquivo(dec, envelopado, arquivo) {
			protected void fazProcessamento() throws Exception {
				final Gerador gerador = new Gerador(this, doc);
				gerador.header();
				if(getDeclaracao().getFonteInformante() == null) throw new FonteException();
				switch(getDeclaracao().getFonteInformante()) {
				case FUNDOS			: gerador.fundos(); gerador.totalizador(IMapFundos.TOTALIZADOR.class); break;
				case ANCINE			: gerador.ancine(); gerador.totalizador(IMapAncine.TOTALIZADOR.class); break;
				case MIN_CULTURA 	: gerador.minc(); gerador.totalizador(IMapMCultura.TOTALIZADOR.class); break; 
				case MIN_ESPORTE 	: gerador.me(); gerador.totalizador(IMapMEsporte.TOTALIZADOR.class); break;
				case MIN_SAUDE		: gerador.saude(); gerador.totalizador(IMapMSaude.TOTALIZADOR.class); break;
				case MIN_EDUCACAO	: gerador.mec(); gerador.totalizador(IMapMEducacao.TOTALIZADOR.class); break;
				case MIN_DESENVSOCIAL: gerador.mds(); gerador.totalizador(IMapMDSocial.TOTALIZADOR.class); break;
				// These six sources share the REIDI project layout and totalizer.
				case MIN_TRANSPORTES	: 
				case MIN_MINASENERGIA	:
				case MIN_INTEGRACAONACIONAL	: 
				case SEC_EPORTOS		:
				case MIN_CIDADES		:
				case SEC_ACIVIL			: gerador.reidi(); gerador.totalizador(IMapReidi.TOTALIZADOR.class); break;

				default: throw new FonteException();
				}
				Thread.sleep(300);
			}
		};
	}	
	
	
	/**
	 * Writes CRLF-terminated output lines and reports progress. The header, all converted records
	 * and the totalizer share one progressCount against progressMax, which is the input document's
	 * line count. contador maps each output record type to how many were written.
	 */
	private final class Gerador {
		private AbstractGerarArquivo tarefa;
		private int progressCount = 0;
		private Map<Class<? extends InterfaceMap.IMapRegistro>, Integer> contador = new HashMap<Class<? extends InterfaceMap.IMapRegistro>, Integer>();
		private final int progressMax;
		private AbstractDocumentoTxt doc;
		Gerador(AbstractGerarArquivo tarefa, AbstractDocumentoTxt doc) {
			this.tarefa = tarefa;
			this.doc = doc;
			this.progressMax = doc.arquivo().size();
		}
		
		void header() throws GeracaoTxtException {
			final RegistroTxtDBF r = new RegistroTxtDBF(InterfaceMap.HEADER.class);
			tarefa.getOutput().write(Factory.registroHEADER(r, tarefa.getDeclaracao()).getLinha() + "\r\n");
			tarefa.ajustaProgresso(++progressCount, progressMax, 0, 0);
		}
		
		/**
		 * Each counted type fills the totalizer field that Mapeamentos maps for it; types never
		 * counted keep the field's default.
		 */
		void totalizador(Class<? extends InterfaceMap.IMapRegistro> imap) throws GeracaoTxtException {
			final RegistroTxtDBF r = new RegistroTxtDBF(imap);
			for(Class<? extends InterfaceMap.IMapRegistro> iface : contador.keySet())
				r.fieldByName(Mapeamentos.campoTotalizador(imap, iface)).set(contador.get(iface).intValue());
			tarefa.getOutput().write(r.getLinha() + "\r\n");
			// Progress is forced to the maximum, since input lines without output, such as skipped
			// records, never advanced the counter.
			tarefa.ajustaProgresso(this.progressMax, this.progressMax, 0, 0);
		}
		
		/**
		 * The same pair of output records is reused across iterations; in2out overwrites their
		 * business fields for each input record.
		 */
		void fundos() throws GeracaoTxtException {
			int[] contadores = new int[]{0,0};
			RegistroTxtDBF crianca = new RegistroTxtDBF(IMapFundos.CRIANCA.class);
			RegistroTxtDBF idoso = new RegistroTxtDBF(IMapFundos.IDOSO.class);
			for(final RegistroTxt registro : doc.getRegistrosTxt(IMapDEC.FUNDOS.class)) {
				// On cancellation it returns before storing the counts, so contador has no entries
				// for these types.
				if(tarefa.getDeveCancelar())
					return;
				// Records whose TIPO_FUNDO matches neither the CRIANCA nor the IDOSO id are
				// skipped and not counted.
				if(ETipoFundo.CRIANCA.getId().toString().equals(registro.fieldByName("TIPO_FUNDO").asTxt())) {
					crianca = Factory.in2out(crianca, registro);
					tarefa.getOutput().write(crianca.getLinha() + "\r\n");
					tarefa.ajustaProgresso(++progressCount, progressMax, 0, 0);
					++contadores[0];
				}
				else if(ETipoFundo.IDOSO.getId().toString().equals(registro.fieldByName("TIPO_FUNDO").asTxt())) {
					idoso = Factory.in2out(idoso, registro);
					tarefa.getOutput().write(idoso.getLinha() + "\r\n");
					tarefa.ajustaProgresso(++progressCount, progressMax, 0, 0);
					++contadores[1];
				}
			}
			contador.put(IMapFundos.CRIANCA.class, contadores[0]);
			contador.put(IMapFundos.IDOSO.class, contadores[1]);
		}
		
		void minc() throws GeracaoTxtException {
			converter(IMapDEC.MCULTURA$CONTRIBUICOES.class, IMapMCultura.CONTRIBUICOES.class);
			converter(IMapDEC.MCULTURA$VALECULTURA.class, IMapMCultura.VALECULTURA.class);
		}

		void me() throws GeracaoTxtException {
			converter(IMapDEC.MESPORTE.class, IMapMEsporte.CONTRIBUICOES.class);
		}
		
		void ancine() throws GeracaoTxtException {
			converter(IMapDEC.ANCINE$CONTRIBUICOES.class, IMapAncine.CONTRIBUICOES.class);
			converter(IMapDEC.ANCINE$REMESSAS.class, IMapAncine.REMESSAS.class);
			converter(IMapDEC.ANCINE$BOLETOS.class, IMapAncine.BOLETOS.class);
		}
		
		void saude() throws GeracaoTxtException {
			converter(IMapDEC.MSAUDE$CONTRIBUICOES.class, IMapMSaude.CONTRIBUICOES.class);
			converter(IMapDEC.CEBAS$CERTIFICACOES.class, IMapMSaude.CERTIFICACOES.class);
			converter(IMapDEC.CEBAS$ATIPICOS.class, IMapMSaude.ATIPICOS.class);
		}
		
		void mds() throws GeracaoTxtException {
			converter(IMapDEC.CEBAS$CERTIFICACOES.class, IMapMDSocial.CERTIFICACOES.class);
			converter(IMapDEC.CEBAS$ATIPICOS.class, IMapMDSocial.ATIPICOS.class);
		}
		
		void mec() throws GeracaoTxtException {
			converter(IMapDEC.CEBAS$CERTIFICACOES.class, IMapMEducacao.CERTIFICACOES.class);
			converter(IMapDEC.CEBAS$ATIPICOS.class, IMapMEducacao.ATIPICOS.class);
		}
		
		void reidi() throws GeracaoTxtException {
			converter(IMapDEC.REIDI$PROJETOS.class, IMapReidi.PROJETOS.class);
		}
		
		/**
		 * Copies every record of the input layout into the output layout and stores the count
		 * under the output type. For example, 3 input records leave contador[out] = 3. saude, mds
		 * and mec read the same CEBAS input types but count them under their own output types.
		 */
		void converter(Class<? extends InterfaceMap.IMapRegistro> in, Class<? extends InterfaceMap.IMapRegistro> out) throws GeracaoTxtException {
			int contador = 0;
			RegistroTxtDBF registroOUT = new RegistroTxtDBF(out);
			for(final RegistroTxt registroIN : doc.getRegistrosTxt(in)) {
				if(tarefa.getDeveCancelar())
					return;
				registroOUT = Factory.in2out(registroOUT, registroIN);
				tarefa.getOutput().write(registroOUT.getLinha() + "\r\n");
				tarefa.ajustaProgresso(++progressCount, progressMax, 0, 0);
				contador++;
			}
			this.contador.put(out, contador);
		}
	}
	

	
	public static final class Factory {
		
		/**
		 * Builds the envelope metadata for a plain declaration file. The development flag is set
		 * unless the application runs in production, and the version fields use the current
		 * version, not the one read from a file.
		 */
		static GeradorEnvelope envelope(final ONDeclaracao dec, File docTxt) throws NoSuchAlgorithmException, IOException {
			GeradorEnvelope env = new GeradorEnvelope();
			env.setDesenvolvimento(!DBFApp.AMBIENTE.equals(DBFApp.Ambiente.PRODUCAO));
			env.setCertificavel(true);
			env.setExercicioArquivo(dec.getAnoCalendario().asString());
			env.setPendenciaUpload("DBF".concat(dec.getCNPJ().asString()).concat(dec.getAnoCalendario().asString()).concat(dec.getTipoDeclaracao().id().toString()));
			env.setVersaoPGD(Versoes.Atual.getValor());
			env.setUF("  ");
			env.setCompetencia(dec.getAnoCalendario().getConteudo().intValue(), 0);
			env.setNome(dec.getNomeDeclarante().asString(), null);
			env.setNI(dec.getCNPJ().asString(), 2);
			env.setExercicioPGD(dec.getAnoCalendario().asString());
			env.setRetificadora(dec.getTipoDeclaracao().id().intValue());
			env.setSistema("DBF");
			env.setCodigoTipoArquivo(2126);
			// Reserved area layout: a space, the representative CPF or 11 spaces, the year, the
			// current version, the 2-digit source id, the 12-digit file length and the 9-digit
			// line count. For example, source id 7 gives "07" and length 1234 gives
			// "000000001234".
			final StringBuilder ar = new StringBuilder();
			ar.append(" ");
			String cpfRPreenchido = dec.getCPFRepresentante().asString();
			if(cpfRPreenchido.trim().equals("") || cpfRPreenchido.equals(null)) {
				ar.append("           ");
			}
			else {				
				ar.append(cpfRPreenchido);
			}
			ar.append(dec.getAnoCalendario().asString());
			ar.append(Versoes.Atual.getValor());
			ar.append(new DecimalFormat("00").format(dec.getFonteInformante().id()));
			Long tamanho = Long.valueOf(docTxt.length());
			ar.append(new DecimalFormat(UtilitariosStrings.makeString('0', 12)).format(tamanho));
			// Skipping through the whole file makes LineNumberReader count every line terminator
			// it passes; that count is the line number read below.
			LineNumberReader lnr = new LineNumberReader(new FileReader(docTxt));
			lnr.skip(docTxt.length());
			int linhas = lnr.getLineNumber();
			ar.append(new DecimalFormat(UtilitariosStrings.makeString('0', 9)).format(linhas));
			lnr.close();
			env.setAreaReservada(ar.toString().getBytes());
			// This CRC32 of the plain file is what verificaIntegridadeDECEnvelopado later
			// recomputes after the envelope is stripped.
			env.setControleRFB(DBFs.getCRC32(docTxt));
			env.setHashArquivo(DBFs.getMD5(docTxt));
			return env;
		}
		
		static RegistroTxtEx registro1(final ONDeclaracao dec) throws GeracaoTxtException {
			RegistroTxtEx reg = new RegistroTxtDBF(IMapDEC.CADASTRO.class);
			reg.clear();
			reg.fieldByName("CNPJ").set(dec.getCNPJ().asString());
			reg.fieldByName("ANO_CALENDARIO").set(dec.getAnoCalendario().getConteudo().toString());
			reg.fieldByName("TIPO_DECLARACAO").set(dec.getTipoDeclaracao().id().intValue());
			reg.fieldByName("NOME_DECLARANTE").set(dec.getNomeDeclarante().asString());
			reg.fieldByName("CPF_RESPONSAVEL").set(dec.getCPFResponsavel().asString());
			reg.fieldByName("NOME_RESPONSAVEL").set(dec.getNomeResponsavel().asString());
			reg.fieldByName("DDD").set(dec.getDDD().asString());
			reg.fieldByName("TELEFONE").set(dec.getTelefone().asString());
			reg.fieldByName("EMAIL").set(dec.getMail().asString());
			reg.fieldByName("CPF_REPRESENTANTE").set(dec.getCPFRepresentante().asString());
			reg.fieldByName("FONTE_INFORMANTE").set(dec.getFonteInformante().id().intValue());
			reg.fieldByName("CAPTACAO").set(dec.getCaptacao().id().intValue());
			// Always stamps the current version, whatever version the declaration was imported
			// from.
			reg.fieldByName("VERSAO").set(Versoes.Atual.toString());
			return reg;
		}
		
		static RegistroTxtEx registro2(final ONBeneficiosFundos fundos) throws GeracaoTxtException {
			RegistroTxtEx r = new RegistroTxtDBF(IMapDEC.FUNDOS.class);
			r.fieldByName("CNPJ_BENEFICIARIO").set(fundos.getCnpjBeneficiario().asString());
			r.fieldByName("NI_DOADOR").set(fundos.getNIDoador().asString());
			r.fieldByName("CODIGO").set(fundos.getETipoDoacao().getId().intValue());
			r.fieldByName("VALOR_DOACAO").set(fundos.getValorDoacao().asString());
			r.fieldByName("TIPO_FUNDO").set(fundos.getETipoFundo().getId().intValue());
			return r;
		}
		
		public static RegistroTxtEx registro3(IFundos.ETipoDoacao tipo) throws GeracaoTxtException {
			RegistroTxtEx r = new RegistroTxtDBF(IMapDEC.FUNDOS$TIPO_DOACAO.class);
			r.fieldByName("CODIGO_BEM").set(tipo.getId().intValue());
			r.fieldByName("DESCRICAO_BEM").set(tipo.getNome());
			return r;
		}
		
		/**
		 * Fills only the basic CNPJ, year and informant source; Gerador writes this as the first
		 * output line.
		 */
		private static RegistroTxtEx registroHEADER(RegistroTxtEx r, ONDeclaracao dec ) throws GeracaoTxtException {
			r.fieldByName("CNPJ_BASICO").set(dec.getCNPJBasico().asString());
			r.fieldByName("ANO_CALENDARIO").set(dec.getAnoCalendario().asString());
			r.fieldByName("FONTE_INFORMANTE").set(dec.getFonteInformante().id().intValue());
			return r;
		}
		
		/**
		 * Copies only the fields that Mapeamentos lists as business fields of the output layout,
		 * reading the same-named field of the input as raw text. The input layout must contain
		 * each of those names.
		 */
		private static RegistroTxtDBF in2out(RegistroTxtDBF out, final RegistroTxt in) throws GeracaoTxtException {
			for(String campo : Mapeamentos.camposNegocio(out.getImap())){
				out.fieldByName(campo).set(in.fieldByName(campo).asTxt());
			} return out;
		}
	}
	
	
	/**
	 * Copies records of a parsed enveloped declaration into the ONDeclaracao given at
	 * construction.
	 */
	private static class Carrega {
		private AbstractDocumentoTxt docDEC;
		private ONDeclaracao dec;
		protected Carrega(final AbstractDocumentoTxt doc, final ONDeclaracao declaracao) {
			this.docDEC = doc;
			this.dec = declaracao;
		}
		
		@Deprecated
		protected Fontes fonte() throws GeracaoTxtException {
			// Uses the first CADASTRO record; a document with none throws
			// IndexOutOfBoundsException.
			RegistroTxt registro = (RegistroTxt) docDEC.getRegistrosTxt(IMapDEC.CADASTRO.class).get(0);
			return Fontes.byId(Long.valueOf(registro.fieldByName("FONTE_INFORMANTE").asString()));
		}
		protected void cadastro() throws GeracaoTxtException {
			RegistroTxt registro = (RegistroTxt) docDEC.getRegistrosTxt(IMapDEC.CADASTRO.class).get(0);
			dec.getCNPJBasico().setConteudo(registro.fieldByName("CNPJ").asString().substring(0, 8));
			dec.getCNPJ().setConteudo(registro.fieldByName("CNPJ").asString());
			dec.getAnoCalendario().setConteudo(registro.fieldByName("ANO_CALENDARIO").asString());
			dec.getRetificadora().setConteudo(registro.fieldByName("TIPO_DECLARACAO").asString());
			dec.getNomeDeclarante().setConteudo(registro.fieldByName("NOME_DECLARANTE").asString());
			dec.getCPFResponsavel().setConteudo(registro.fieldByName("CPF_RESPONSAVEL").asString());
			dec.getNomeResponsavel().setConteudo(registro.fieldByName("NOME_RESPONSAVEL").asString());
			dec.getDDD().setConteudo(registro.fieldByName("DDD").asString());
			dec.getTelefone().setConteudo(registro.fieldByName("TELEFONE").asString());
			dec.getMail().setConteudo(registro.fieldByName("EMAIL").asString());
			// When the field is empty, the declaration keeps whatever representative CPF it
			// already had.
			if(registro.fieldByName("CPF_REPRESENTANTE").estaPreenchido())
				dec.getCPFRepresentante().setConteudo(registro.fieldByName("CPF_REPRESENTANTE").asString());
			final Fontes fi = Fontes.byId(Long.valueOf(registro.fieldByName("FONTE_INFORMANTE").asString()));
			dec.getFonte().setConteudo(fi);
			final DBFConstantes.Captacao c = DBFConstantes.Captacao.byId(Long.valueOf(registro.fieldByName("CAPTACAO").asString()));
			dec.getCaptacaoDoacoes().setConteudo(c.sigla());
		}
		
		/**
		 * Adds one donation per FUNDOS record as read, with no merging of repeated keys as the
		 * V200 path does.
		 */
		protected void doacoesFundos() throws GeracaoTxtException {
			CONBeneficiosFundos filho = dec.getDoacoesFundos();
			for(final RegistroTxt registro : docDEC.getRegistrosTxt(IMapDEC.FUNDOS.class)) {
				ONBeneficiosFundos fundos = new ONBeneficiosFundos(filho);
				filho.recuperarListaEx().add(fundos);
				fundos.getCnpjBeneficiario().setConteudo(registro.fieldByName("CNPJ_BENEFICIARIO").asString());
				fundos.getNIDoador().setConteudo(registro.fieldByName("NI_DOADOR").asString());
				final ETipoDoacao tipoDoacao = ETipoDoacao.getById(Long.parseLong(registro.fieldByName("CODIGO").asString()));
				fundos.getTipoDoacao().setConteudo(tipoDoacao);
				fundos.getValorDoacao().setConteudo(registro.fieldByName("VALOR_DOACAO").asValor());
				final ETipoFundo tipoFundo = ETipoFundo.getById(Long.parseLong(registro.fieldByName("TIPO_FUNDO").asString()));
				fundos.getTipoFundo().setConteudo(tipoFundo);
			}
		}
	}
}
