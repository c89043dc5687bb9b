/*
 * Represents one imported fiscal-benefits text file as a business object that holds the file path
 * and a read-only volume number. The constructor attaches an observer and two validators to the
 * path field, and the observer re-runs validation when the path's own field event fires. The first
 * validator checks the file on disk. The second reads the file's first and last lines and requires
 * a type 0 header and a type 9 trailer, but it skips this check while the root declaration is
 * loading. Instances sort by volume number and compare equal by path text.
 */
package serpro.dbf.negocio;

import java.io.File;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;

import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.DBFLog;
import serpro.dbf.door.input.AbstractRegistro9;
import serpro.dbf.door.input.Registro0;
import serpro.dbf.gui.componentes.Filtros;
import serpro.ppgd.negocio.Informacao;
import serpro.ppgd.negocio.Inteiro;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.ObjetoNegocioEx;
import serpro.ppgd.negocio.Observador;
import serpro.ppgd.negocio.RetornoValidacao;
import serpro.ppgd.negocio.ValidadorDefault;
import serpro.ppgd.negocio.informacao.Alfa;
import serpro.processadortexto.CampoLinhaTextoContiguo;
import serpro.processadortexto.CamposLinhaTextoContiguo;
import serpro.processadortexto.ErroInterpretacao;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.util.FileUtils;

/**
 * Implementação do objeto de negócio para uso de arquivos para importar os benefícios fiscais.
 * 
 */
public class ONArquivosBeneficios extends ObjetoNegocioEx implements Comparable<ONArquivosBeneficios> {
	
	/**
	 * Path of the file as entered; both validators build a File from its formatted content.
	 */
	private Alfa nomeArquivo = new Alfa(this, "Nome do Arquivo");
	/**
	 * Volume number, made read-only in the constructor; compareTo orders by it.
	 */
	private Inteiro nroSequencia = new Inteiro(this, "Nº do volume");
	
	public ONArquivosBeneficios() {
		this(null);
	}
	
	/**
	 * The ficha is set and the volume number made read-only before the observer and validators are
	 * attached.
	 */
	public ONArquivosBeneficios(ObjetoNegocio objetoNegocioPai) {
		super(objetoNegocioPai);
		setFicha(DBFConstantes.Ficha.ARQUIVOS.name());
		getNroSequencia().setReadOnly(true);
		addObservadores();
		addValidadores();
	}

	/**
	 * Delegating first means the observer and validators are already attached when the path is
	 * assigned.
	 */
	public ONArquivosBeneficios(File file, ObjetoNegocio objetoNegocioPai) {
		this(objetoNegocioPai);
		getNomeArquivo().setConteudo(file.getPath());
	}
	
	@Override
	public String getNomeObjetoNegocio() {
		// Only the last path element is shown, e.g. "/dados/ben1.txt" gives "Arquivo: ben1.txt".
		return "Arquivo: " + new File(getNomeArquivo().getConteudoFormatado()).getName();
	}
	
	private void addObservadores() {
		getNomeArquivo().addObservador(new Observador() {
			@Override
			public void notifica(Object objeto, String nomeEvento, Object objAntigo, Object objNovo) {
				// Events whose name is not the field's own name are ignored, so only those events
				// re-run validation.
				if (!nomeEvento.equals(((Informacao) objeto).getNomeCampo()))
					return;
				((Informacao) objeto).validar();
			}
		});
	}
	
	private void addValidadores() {
		// Checks run in order (exists and is a regular file, readable, writable, name matches the
		// TXT filter pattern), and the first failure's message is returned; null means the file
		// passed.
		getNomeArquivo().addValidador(new ValidadorDefault((byte) 5) {
			@Override
			public RetornoValidacao validarImplementado() {
				File arquivo = new File(this.getInformacao().getConteudoFormatado());
				if (!arquivo.exists() || !arquivo.isFile())
					return new RetornoValidacao("Arquivo informado não existe ou é inválido");
				if (!arquivo.canRead())
					return new RetornoValidacao("Arquivo não possue  permissão de Leitura.");
				if (!arquivo.canWrite())
					return new RetornoValidacao("Arquivo somente Leitura. Não foi possível estabelecer uma trava no mesmo");
				if (!arquivo.getName().matches(Filtros.TXT.getPadrao()))
					return new RetornoValidacao("O arquivo informado não confere com o arquivo esperado");
				return null;
			}
		});
		// The structural header/trailer check is a separate validator, added after the file-level
		// one.
		getNomeArquivo().addValidador(new ValidadorRegistro0e9((byte) 3));
	}
	
	public Alfa getNomeArquivo() {
		return nomeArquivo;
	}

	public void setNomeArquivo(Alfa nomeArquivo) {
		this.nomeArquivo = nomeArquivo;
	}

	public Inteiro getNroSequencia() {
		return nroSequencia;
	}

	public void setNroSequencia(Inteiro nroSequencia) {
		this.nroSequencia = nroSequencia;
	}

	/**
	 * Validates the file's structure by parsing its first line as record 0 and its last line as
	 * record 9.
	 */
	private class ValidadorRegistro0e9 extends ValidadorDefault {
		public ValidadorRegistro0e9(byte tipoErro) {
			super(tipoErro);
		}
		@Override
		public RetornoValidacao validarImplementado() {
			File arquivo = new File(this.getInformacao().getConteudoFormatado());
			ONDeclaracao objetoNegocioRoot = (ONDeclaracao) ONArquivosBeneficios.this.getObjetoNegocioRoot();
			// Returning null here makes the file pass unchecked during loading.
			if (objetoNegocioRoot.isCarregando()) {
				/* NÃO VALIDA DURANTE O CARREGAMENTO */
				return null;
			}
			try {
				// Element 0 is treated as the first line and element 1 as the last, as the error
				// messages below state.
				String[] linhas = FileUtils.extraiLinhasExtremasDeArquivo(arquivo, 50, true);
				try {
					Registro0 registro0 = new Registro0(objetoNegocioRoot);
					boolean registroReconhecido = registro0.reconheceLinha(linhas[0], null);
					if (!registroReconhecido) {
						throw new ErroInterpretacao("Não reconhecido Tipo 0 na primeira linha", ExcecaoInterpretacao.TipoExcecao.ESTRUTURAL, "Linha não reconhecida");
					}
					// The header must have exactly the full record length; e.g. for an expected
					// length N, a line of N-1 characters fails with a message giving both numbers.
					if (linhas[0].length() != ((CamposLinhaTextoContiguo) registro0.getCamposLinha()).getTamanhoRegistroCompleto()) {
						throw new ErroInterpretacao("Esperava-se uma linha com " + ((CamposLinhaTextoContiguo) registro0.getCamposLinha()).getTamanhoRegistroCompleto() +" caracteres, mas a mesma apresentou " + linhas[0].length(), ExcecaoInterpretacao.TipoExcecao.ESTRUTURAL, "Linha com tamanho diferente do esperado");
					}
					// Parsing these three fields makes a malformed CNPJ, informant or year in the
					// header raise ExcecaoInterpretacao, which the catch below reports as a
					// start-of-file inconsistency.
					registro0.getCampoByName("CNPJ_BASICO").interpreta(linhas[0], null);
					registro0.getCampoByName("FONTE_INFORMANTE").interpreta(linhas[0], null);
					registro0.getCampoByName("ANO_CALENDARIO").interpreta(linhas[0], null);
				} catch (ExcecaoInterpretacao e) {
					DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
					return new RetornoValidacao("Inconsistência no início do arquivo: " + e.getExcecaoAtual().getMessage(), (byte) 5);
				}
				try {
					// A record 9 with no fields and type "9", so only the record type of the last
					// line is checked, not its content.
					AbstractRegistro9 registro9 = new AbstractRegistro9() {
						@Override
						protected List<CampoLinhaTextoContiguo> getCampos(ONDeclaracao ond) {
							return Collections.<CampoLinhaTextoContiguo>emptyList();
						}
						@Override
						protected String REGISTRO() {
							return "9";
						}
					};
					boolean registroReconhecido = registro9.reconheceLinha(linhas[1], null);
					if (!registroReconhecido) {
						throw new ErroInterpretacao("Não reconhecido Tipo 9 na última linha", ExcecaoInterpretacao.TipoExcecao.ESTRUTURAL, "Linha não reconhecida");
					}
				} catch (ExcecaoInterpretacao e) {
					DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
					return new RetornoValidacao("Inconsistência no fim do arquivo: " + e.getExcecaoAtual().getMessage(), (byte) 5);
				}
			} catch (Exception e) {
				DBFLog.getInstancia().getlogger().log(Level.SEVERE, e.getMessage(), e);
				return new RetornoValidacao("Não foi possível ler este arquivo", (byte) 5);
			}
			return null;
		}
	}
	
	/* 
	 * FIM DOS VALIDADORES
	 */
	
	/**
	 * Compara dois objetos de Arquivos importados de benefícios fiscais<br/>
	 * pela ordem de seus números de sequencia.
	 */
	@Override
	public int compareTo(ONArquivosBeneficios outro) {
		// Ascending by volume number, e.g. volume 1 sorts before volume 3.
		return Integer.valueOf(getNroSequencia().asInteger()).compareTo(outro.getNroSequencia().asInteger());
	}
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((nomeArquivo == null) ? 0 : nomeArquivo.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		ONArquivosBeneficios other = (ONArquivosBeneficios) obj;
		if (nomeArquivo == null) {
			if (other.nomeArquivo != null)
				return false;
		} else if (!nomeArquivo.asString().equals(other.nomeArquivo.asString()))
			return false;
		return true;
	}
	
}
