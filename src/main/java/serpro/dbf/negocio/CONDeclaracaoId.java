/*
 * Keeps the ids of known declarations in a single XML file, iddeclaracoes.xml, under the data
 * path. recupera loads it from the shared XML repository, or creates and saves an empty one;
 * recuperaSemCache clears the repository cache first. persiste stamps the current version before
 * saving. constroiAPartirDePasta builds a new, unsaved collection from a folder. The lookups match
 * by equality, by associated file or by CNPJ basico; the CNPJ lookups exclude the declaration
 * currently open in Controle.
 */
package serpro.dbf.negocio;

import java.io.File;
import java.io.FileFilter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import serpro.dbf.app.Controle;
import serpro.dbf.app.Versoes;
import serpro.dbf.door.output.IDentifiable;
import serpro.ppgd.negocio.ColecaoEx;
import serpro.ppgd.negocio.IPersistivelXML;
import serpro.ppgd.negocio.informacao.Alfa;
import serpro.ppgd.negocio.informacao.CNPJBasico;
import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.ppgd.persistenciagenerica.RepositorioXMLDefaultEx;
import serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException;

@SuppressWarnings("rawtypes")
public class CONDeclaracaoId extends ColecaoEx<ONDeclaracaoId> implements IPersistivelXML<ONDeclaracaoId> {
	/**
	 * Overwritten with the current version on every persiste, so it records the version that last
	 * saved the file.
	 */
	private Alfa versaoUltPGD = new Alfa(this, "versaoUltPGD");
	

	public CONDeclaracaoId() {
		super(ONDeclaracaoId.class, null);
	}

	@Override
	public void persiste() throws RepositorioXMLException {
		// The version is set before saving so the written file carries it.
		getVersaoUltPGD().setConteudo(Versoes.Atual.getVersaoDEC());
		RepositorioXMLDefaultEx.getInstancia().salvar(this, getXMLPath());
	}

	@Override
	public ONDeclaracaoId getID() {
		// The collection as a whole has no id.
		return null;
	}

	public Alfa getVersaoUltPGD() {
		return versaoUltPGD;
	}

	public static CONDeclaracaoId recupera() throws RepositorioXMLException{
		CONDeclaracaoId conta = (CONDeclaracaoId) RepositorioXMLDefaultEx.getInstancia().getObjeto(getXMLPath());
		// When the repository yields no object, an empty collection is created and written at once
		// to the same path.
		if (conta==null){
			conta = new CONDeclaracaoId();
			RepositorioXMLDefaultEx.getInstancia().salvar(conta, getXMLPath());
		}
		return conta;
	}
	
	public static CONDeclaracaoId recuperaSemCache() throws RepositorioXMLException{
		// Clears the shared repository cache before loading, so the object is not served from the
		// cache.
		RepositorioXMLDefaultEx.getInstancia().zeraCache();
		return recupera();
	}	
	
	protected static String getXMLPath() {
		return UtilitariosArquivo.getPathDados() + File.separator + "iddeclaracoes.xml";
	}
	
	public ONDeclaracaoId getIdCorrespondente(ONDeclaracaoId idDeclaracaoId) {
		Iterator<ONDeclaracaoId> itrIds = recuperarListaEx().iterator();
		ONDeclaracaoId itemAuxiliar;
		while(itrIds.hasNext())
		{
			itemAuxiliar = itrIds.next();
			// Matches by equals and returns the stored instance, not the argument.
			if (itemAuxiliar.equals(idDeclaracaoId)){
				return itemAuxiliar;
			}
		}
		return null;
		
	}

	public static CONDeclaracaoId constroiAPartirDePasta(File pasta, FileFilter filtroArquivos, IDentifiable identificavel) throws IOException {
		CONDeclaracaoId colecao = new CONDeclaracaoId();
		
		// listFiles returns null when the path is not a readable directory; the collection then
		// stays empty.
		File[] itens = pasta.listFiles(filtroArquivos);
		
		if (itens!=null){
			for (File arquivo:itens){
				// Only existing regular files reach makeID, and a null id is skipped; nothing here
				// is persisted.
				if (arquivo.exists() && arquivo.isFile()){
					ONDeclaracaoId idDeclaracao = identificavel.makeID(arquivo);
					if (idDeclaracao!=null){
						colecao.recuperarListaEx().add(idDeclaracao);
					}
				}
			}
		}
		
		return colecao;
		
	}

	/**
	 * Returns the list position, or -1 when no entry matches. Entries without an associated file
	 * are skipped, and File.equals compares paths as given, not canonical paths.
	 */
	public int getIdxDoIdReferenteAoArquivo(File arquivo) {
		for (int i=0 ; i<recuperarListaEx().size();i++){
			if ((((ONDeclaracaoId)recuperarListaEx().get(i)).getArquivoAssociado()!=null) &&
					(((ONDeclaracaoId)recuperarListaEx().get(i)).getArquivoAssociado().equals(arquivo))){
				return i;
			}
		}
		return -1;
	}

	public ONDeclaracaoId getMaisAtualizado(CNPJBasico cnpjBasico) {
		List<ONDeclaracaoId> declaracoesDaEmpresa = getIds(cnpjBasico);
		if (!declaracoesDaEmpresa.isEmpty()){
			// Sorting in reverse natural order puts the greatest id first. getIds returns a new
			// list, so the stored order is not changed.
			Collections.sort(declaracoesDaEmpresa,Collections.reverseOrder());
			return declaracoesDaEmpresa.get(0);
		}else{
			return null;
		}
	}

	public List<ONDeclaracaoId> getIds(CNPJBasico cnpjBasico) {
		List<ONDeclaracaoId>declaracoesDaEmpresa = new ArrayList<ONDeclaracaoId>();
		ONDeclaracaoId idAuxiliar;
		Iterator<ONDeclaracaoId> itrIds = recuperarListaEx().iterator(); 
	
		while (itrIds.hasNext()){
			idAuxiliar = itrIds.next();
			// CNPJ basico is compared as a string. An id equal to the open declaration's id is
			// excluded, so getMaisAtualizado never returns it; a declaration must be open in
			// Controle.
			if (
					(idAuxiliar.getCNPJBasico().asString().equals(cnpjBasico.asString()))
					&& 
					(!idAuxiliar.equals(Controle.getControle().getDeclaracao().getID()))){
				declaracoesDaEmpresa.add(idAuxiliar);
			}
		}
		
		return declaracoesDaEmpresa;
	}
}
