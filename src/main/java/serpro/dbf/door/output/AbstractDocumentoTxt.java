/*
 * Base for text documents that are read line by line, turned into records and turned back into
 * lines. Subclasses fill in hooks that run around each conversion. antes_convert_linha2reg may
 * rewrite a line before it becomes a record, and apos_convert_linha2reg runs after the record is
 * filled. antes_convert_reg2linhas runs on each record before it is written out. The constructor
 * taking a mapping class sets the file type from it and loads the file at once, while the one
 * taking a type string only stores it.
 */
package serpro.dbf.door.output;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.DBFs;
import serpro.dbf.door.InterfaceMap;
import serpro.dbf.door.Mapeamentos;
import serpro.ppgd.formatosexternos.txt.CampoTXT;
import serpro.ppgd.formatosexternos.txt.DocumentoTXT;
import serpro.ppgd.formatosexternos.txt.RegistroTxt;
import serpro.ppgd.formatosexternos.txt.RegistroTxtEx;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;

public abstract class AbstractDocumentoTxt extends DocumentoTXT {

	@Deprecated
	private AbstractDocumentoTxt(String path) {
		super((String) null, path);
		// sugere o tipoArquivo
		setTipoArquivo(Mapeamentos.tipoArquivo(Mapeamentos.registroDEC(getClass())));
	}

	/**
	 * Order matters here: the file type must be set before ler runs, and ler fills arquivo() from
	 * the path passed to super.
	 */
	protected AbstractDocumentoTxt(Class<? extends InterfaceMap> clazz, String path) throws IOException {
		super((String) null, path);
		setTipoArquivo(Mapeamentos.tipoArquivo(clazz));
		ler();
	}

	protected AbstractDocumentoTxt(String tipoArquivo, String path) {
		super(tipoArquivo, path);
	}

	public List<RegistroTxt> getRegistrosTxt(Class<? extends InterfaceMap.IMapRegistro> registroDEC) throws GeracaoTxtException {
		return super.getRegistrosTxt(Mapeamentos.identificador(registroDEC));
	}

	/**
	 * Each call appends every line of the file, read as ISO-8859-1, to arquivo() without clearing
	 * it, so calling it twice duplicates the content. A read failure becomes a new IOException
	 * whose message names the path.
	 */
	public void ler() throws IOException {
		try (
			FileInputStream is = new FileInputStream(getPath());
			InputStreamReader isr = new InputStreamReader(is, DBFConstantes.Codificacao.ISO88591.getNome());
			BufferedReader reader = new BufferedReader(isr);) {
			String linha;
			while ((linha = reader.readLine()) != null)
				arquivo().add(linha);
		} catch (IOException e) {
			throw new IOException("Erro ao ler arquivo - " + getPath());
		}
	}

	/**
	 * @param registro deve ser validado ou limpo de qualquer conteúdo indevido
	 * @throws GeracaoTxtException
	 */
	protected abstract void antes_convert_reg2linhas(RegistroTxt registro) throws GeracaoTxtException;

	/**
	 * Every record passes through the hook first. A record marked optional is written only when
	 * estaPreenchido is true, while mandatory records are always written. An empty input list
	 * gives an empty output.
	 */
	protected List<String> convert_reg2linhas(List<RegistroTxt> lstRegistroTxt) throws GeracaoTxtException {
		List<String> lstString = new ArrayList<String>();
		for (RegistroTxt registro : lstRegistroTxt) {
			antes_convert_reg2linhas(registro);
			if (registro.opcional()) {
				if (registro.estaPreenchido())
					lstString.add(registro.getLinha());
			} else {
				lstString.add(registro.getLinha());
			}
		}
		return lstString;
	}

	/** @return linha após quaisquer alterações desejadas */
	protected String antes_convert_linha2reg(String linha, RegistroTxtEx registro) throws GeracaoTxtException {
		return linha;
	}

	/** chamado após cada linha ser convertida em registro */
	protected abstract void apos_convert_linha2reg(RegistroTxtEx registro) throws GeracaoTxtException;

	/**
	 * Each line gets a fresh RegistroTxtEx with the same identificador and classe. The hook sees
	 * the raw line and the record before setLinha, so a subclass can adjust the text by the
	 * record's identifier. apos_convert_linha2reg then sees the filled record, and output order
	 * follows input order.
	 */
	protected List<RegistroTxt> convert_linha2reg(List<String> listLinhas, String identificador, String classe) throws GeracaoTxtException {
		List<RegistroTxt> lstRegistroTxt = new ArrayList<RegistroTxt>();
		for (String linha : listLinhas) {

			RegistroTxtEx registro = new RegistroTxtEx(identificador, classe);
			String olinha = antes_convert_linha2reg(linha, registro);
			registro.setLinha(olinha);
			apos_convert_linha2reg(registro);
			lstRegistroTxt.add(registro);
		}
		return lstRegistroTxt;
	}

	protected final List<String> transformarObjDaDeclaracaoEmRegistroTXT(List<RegistroTxt> lstRegistroTxt) throws GeracaoTxtException {
		return convert_reg2linhas(lstRegistroTxt);
	}

	protected final List<RegistroTxt> transformarRegistroTXTEmObjDaDeclaracao(List<String> listLinhas, String identificador, String classe) throws GeracaoTxtException {
		return convert_linha2reg(listLinhas, identificador, classe);
	}

	/**
	 * Rewrites each named field in place, from year-month-day to day-month-year order, by passing
	 * its string value through DBFs.aaaammdd2ddmmaaaa.
	 */
	protected void inverteDatas(RegistroTxt registroTxt, String[] campos) throws GeracaoTxtException {
		for (String nome : campos) {
			// aaaammdd -> ddmmaaaa
			CampoTXT campo = registroTxt.fieldByName(nome);
			campo.set(DBFs.aaaammdd2ddmmaaaa(campo.asString()));
		}
	}
}
