package serpro.ppgd.persistenciagenerica;

import java.io.File;
import java.io.FileFilter;
import java.io.FilenameFilter;
import java.util.List;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.SAXException;

import serpro.ppgd.gui.DialogoOcupado;
import serpro.ppgd.infraestrutura.PlataformaPPGD;
import serpro.ppgd.negocio.Colecao;
import serpro.ppgd.negocio.DeclaracaoComIdentificador;
import serpro.ppgd.negocio.IdentificadorDeclaracaoXML;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.util.UtilitariosArquivo;
import serpro.ppgd.repositorio.RepositorioException;
import serpro.ppgd.repositorio.repositorioXML.RepositorioXMLException;

/**
 * Keeps an XML index of declaration identifiers at obterPathXmlIdsDeclaracoes() and one XML file
 * per declaration at each identifier's getPathArquivo(). Subclasses supply the paths, the
 * folder-name pattern and the parsing.
 */
public abstract class RepositorioXML {

	private IdentificadorDeclaracaoXML identificadorDeclaracao = null;
	private DeclaracaoComIdentificador declaracao = null;
	private Colecao listaIdDeclaracoesCache = null;
	private boolean cacheIdDeclaracao = false;

	private RepositorioXMLDefault repositorioIds = new RepositorioXMLDefault();
	private RepositorioXMLDefault repositorioDeclaracoes = new RepositorioXMLDefault();

	public RepositorioXML() {
		// The abstract methods called here run before any subclass field initializer or
		// constructor body.
		carregaIdDeclaracoes();
	}

	abstract protected String obterPathDados();

	abstract protected String obterPathXmlIdsDeclaracoes();

	abstract protected Colecao criarListaIdDeclaracoes();

	abstract protected DeclaracaoComIdentificador instanciarDeclaracao(IdentificadorDeclaracaoXML id);

	abstract protected IdentificadorDeclaracaoXML obterIdentificador(Colecao listaIdDeclaracoes, String numeroIdentificacao);

	abstract protected String obterNumeroIdentificacao(IdentificadorDeclaracaoXML id);

	abstract protected boolean existeDeclaracao(IdentificadorDeclaracaoXML id);

	abstract protected void removerIdentificador(Colecao listaIdDeclaracoes, IdentificadorDeclaracaoXML id);

	abstract protected void copiaIdentificador(IdentificadorDeclaracaoXML origem, IdentificadorDeclaracaoXML destino);

	abstract protected DefaultTagHandler obterTagHandler();

	abstract protected void parseXml(Colecao colIds, SAXParser parser, DefaultTagHandler tagHandler, XMLSaxHandler handler, File[] decXml);

	abstract protected String obterExpressaoRegularNomePasta();

	/**
	 * In design mode this returns a fresh list and leaves the cache field untouched. On any
	 * failure it returns null, so callers of getListaIdDeclaracoes can receive null.
	 */
	private Colecao carregaIdDeclaracoes() {

		// Em design não processa
		if (PlataformaPPGD.isEmDesign()) {
			return criarListaIdDeclaracoes();
		}

		try {
			// Inicializa com diretorio de trabalho
			testaDiretorioDados();

			// Cria o objeto
			listaIdDeclaracoesCache = criarListaIdDeclaracoes();

			// Carrega conteudo
			repositorioIds.preencheObjeto(listaIdDeclaracoesCache, obterPathXmlIdsDeclaracoes(), true);

		} catch (Exception e) {
			return null;
		}

		return listaIdDeclaracoesCache;
	}

	private void testaDiretorioDados() {

		// Testa o diretorio de dados
		String diretorioDadosApp = obterPathDados();

		// Se nao existe cria
		File flDados = new File(diretorioDadosApp);
		if (!flDados.exists())
			flDados.mkdirs();
	}

	protected void removerIdentificadores(Colecao colecaoIdentificadores, List<IdentificadorDeclaracaoXML> listaIdentificadoresDeclaracao) {

		for (IdentificadorDeclaracaoXML idDec : listaIdentificadoresDeclaracao) {

			removerIdentificador(colecaoIdentificadores, idDec);
		}
	}

	public DeclaracaoComIdentificador recuperarDeclaracao(String numeroIdentificacao) throws RepositorioXMLException {
		// Recupera identificador
		IdentificadorDeclaracaoXML idAtual = obterIdentificador(getListaIdDeclaracoes(), numeroIdentificacao);

		DeclaracaoComIdentificador dec = null;

		// Obtem arquivo
		if (repositorioDeclaracoes.temObjetoNegocioEmCache(idAtual.getPathArquivo())) {
			dec = (DeclaracaoComIdentificador) repositorioDeclaracoes.getObjeto(idAtual.getPathArquivo());
		} else {
			dec = instanciarDeclaracao(idAtual);
			// A null from preencheObjeto means no file could be read for this identifier.
			if (repositorioDeclaracoes.preencheObjeto((ObjetoNegocio) dec, idAtual.getPathArquivo(), false) == null)
				throw new RepositorioXMLException("A declaração solicitada nao existe");
		}

		return dec;
	}

	public void salvarDeclaracao(DeclaracaoComIdentificador dec) throws RepositorioXMLException {

		try {
			// Recupera lista identificadores
			Colecao colIds = getListaIdDeclaracoes();

			// Recupera identificador atual
			IdentificadorDeclaracaoXML idAtual = dec.getIdentificador();
			// Recupera identificador da lista
			String numeroIdentificacao = obterNumeroIdentificacao(idAtual);
			// The list entry gets the declaration's identifier data before the index is saved, so
			// the index and the file agree. A RepositorioException from either save is passed on.
			IdentificadorDeclaracaoXML item = obterIdentificador(colIds, numeroIdentificacao);
			// Copia dados para a lista
			copiaIdentificador(idAtual, item);
			// Salva lista
			repositorioIds.salvar(colIds, obterPathXmlIdsDeclaracoes());
			// Salva declaracao
			repositorioDeclaracoes.salvar((ObjetoNegocio) dec, idAtual.getPathArquivo());

		} catch (RepositorioException e) {
			throw e;
		}
	}

	public void abreDeclaracao(IdentificadorDeclaracaoXML id) throws RepositorioXMLException {
		// This is set before the cache check, so it also changes when the declaration comes from
		// the cache.
		identificadorDeclaracao = id;

		// Obtem arquivo
		if (repositorioDeclaracoes.temObjetoNegocioEmCache(id.getPathArquivo()))
			declaracao = (DeclaracaoComIdentificador) repositorioDeclaracoes.getObjeto(id.getPathArquivo());
		else {

			// seta abertura e fechamento
			DialogoOcupado diaOcupado = DialogoOcupado.exibeDialogo(0, 4, "Aguarde...");

			// The finally block closes the busy dialog on every path, including a rethrown
			// exception.
			try {
				diaOcupado.atualiza("Abrindo declaração...");

				declaracao = instanciarDeclaracao(identificadorDeclaracao);

				diaOcupado.atualiza();

				if (repositorioDeclaracoes.preencheObjeto((ObjetoNegocio) declaracao, id.getPathArquivo(), false) == null)
					throw new RepositorioXMLException("A declaração solicitada nao existe");

				diaOcupado.atualiza();

			} catch (RepositorioXMLException e) {
				throw e;
			} finally {
				// Fecha dialogo de ocupado
				diaOcupado.finaliza();
			}
		}
	}

	/**
	 * With the cache flag off, every call rereads the index from disk into a new collection.
	 * Methods that change the list must save that same instance, as they do here.
	 */
	public Colecao getListaIdDeclaracoes() {

		// Se ja carregou, retorna
		if (isCacheIdDeclaracao() && listaIdDeclaracoesCache != null)
			return listaIdDeclaracoesCache;

		// Senao, carrega e retorna
		return carregaIdDeclaracoes();
	}

	public void criarDeclaracao(IdentificadorDeclaracaoXML id) throws RepositorioXMLException {
		try {
			// Garante diretorios
			testaDiretorioDados();

			// For an existing declaration nothing is written, and the caller gets this message.
			if (existeDeclaracao(id))
				throw new Exception("Declaração já existe.");

			// Recupera lista identificadores
			Colecao colIds = getListaIdDeclaracoes();
			// Adiciona novo identificador
			colIds.recuperarLista().add((ObjetoNegocio) id);
			// Salva lista
			repositorioIds.salvar(colIds, obterPathXmlIdsDeclaracoes());

			// Guarda novo identificador
			identificadorDeclaracao = id;

			// Cria a declaracao
			DeclaracaoComIdentificador dec = instanciarDeclaracao(identificadorDeclaracao);
			repositorioDeclaracoes.salvar((ObjetoNegocio) dec, id.getPathArquivo());

		} catch (Exception e) {
			throw new RepositorioXMLException(e.getMessage(), e);
		}
	}

	public void criarDeclaracao(DeclaracaoComIdentificador dec) throws RepositorioXMLException {

		try {
			// Garante diretorios
			testaDiretorioDados();

			// Recupera identificador
			IdentificadorDeclaracaoXML id = dec.getIdentificador();

			// For a duplicate neither the index nor the file is touched, and the caller gets this
			// message.
			if (existeDeclaracao(id))
				throw new Exception("Declaração já existe.");

			// Recupera lista identificadores
			Colecao colIds = getListaIdDeclaracoes();
			// Adiciona novo identificador
			colIds.recuperarLista().add((ObjetoNegocio) id);
			// Salva lista
			repositorioIds.salvar(colIds, obterPathXmlIdsDeclaracoes());

			// Guarda novo identificador
			identificadorDeclaracao = id;

			// Salva a declaracao no repositorio
			repositorioDeclaracoes.salvar((ObjetoNegocio) dec, id.getPathArquivo());

		} catch (Exception e) {
			throw new RepositorioXMLException(e.getMessage(), e);
		}
	}

	public void excluirDeclaracao(String numeroIdentificacao) {
		try {
			// Garante diretorios
			testaDiretorioDados();

			// Recupera lista identificadores
			Colecao colIds = getListaIdDeclaracoes();
			// Obtem o identificador
			IdentificadorDeclaracaoXML id = obterIdentificador(colIds, numeroIdentificacao);
			// Exclui declaracao da lista identificadores em cache
			removerIdentificador(colIds, id);
			// Salva lista identificadores
			repositorioIds.salvar(colIds, obterPathXmlIdsDeclaracoes());

			// Exclui registro do repositorio
			String dir = UtilitariosArquivo.extraiPath(id.getPathArquivo());
			// The index is already saved without this id, so if the file removal fails the
			// declaration is unlisted but its file stays.
			repositorioDeclaracoes.excluir(id.getPathArquivo());

			// Exclui o diretorio correspondente
			new File(dir).delete();

		} catch (Exception e) {
		}
	}

	public void excluirDeclaracao(IdentificadorDeclaracaoXML id) {

		try {
			// Garante diretorios
			testaDiretorioDados();

			// Recupera lista identificadores
			Colecao colIds = getListaIdDeclaracoes();

			// Exclui declaracao da lista identificadores em cache
			removerIdentificador(colIds, id);
			// Salva lista identificadores
			repositorioIds.salvar(colIds, obterPathXmlIdsDeclaracoes());

			// Exclui registro do repositorio
			repositorioDeclaracoes.excluir(id.getPathArquivo());

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void excluirDeclaracao(List<IdentificadorDeclaracaoXML> ids) {
		try {
			// Garante diretorios
			testaDiretorioDados();

			// Recupera lista identificadores
			Colecao colIds = getListaIdDeclaracoes();

			// Exclui declaracoes da lista identificadores em cache
			removerIdentificadores(colIds, ids);
			// Salva lista identificadores
			repositorioIds.salvar(colIds, obterPathXmlIdsDeclaracoes());

			// Files are removed only after the reduced index has been saved.
			for (IdentificadorDeclaracaoXML idDec : ids) {
				// Exclui registro do repositorio
				repositorioDeclaracoes.excluir(idDec.getPathArquivo());
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void salvaDeclaracaoAberta() throws RepositorioXMLException {
		try {

			// Recupera lista identificadores
			Colecao colIds = getListaIdDeclaracoes();

			// Recupera identificador atual
			IdentificadorDeclaracaoXML idAberto = getIdDeclaracaoAberto();

			// Recupera identificador da lista
			String numeroIdentificacao = obterNumeroIdentificacao(idAberto);
			IdentificadorDeclaracaoXML item = obterIdentificador(colIds, numeroIdentificacao);
			// Copia dados na lista
			copiaIdentificador(idAberto, item);

			// Copia também o identificador na declaracao
			IdentificadorDeclaracaoXML copia = getDeclaracaoAberta().getIdentificador();
			// The open identifier is copied both into the index entry and into the declaration's
			// own identifier, so both saved files carry the same data.
			copiaIdentificador(idAberto, copia);

			// Salva lista
			repositorioIds.salvar(colIds, obterPathXmlIdsDeclaracoes());
			// Salva declaracao
			repositorioDeclaracoes.salvar((ObjetoNegocio) getDeclaracaoAberta(), idAberto.getPathArquivo());

		} catch (RepositorioException e) {
			throw e;
		}
	}

	/**
	 * Both repository caches are dropped, so the next open or recovery reads from disk.
	 */
	public void fechaDeclaracao() {
		declaracao = null;
		identificadorDeclaracao = null;
		listaIdDeclaracoesCache = null;
		repositorioDeclaracoes.zeraCache();
		repositorioIds.zeraCache();
	}

	public IdentificadorDeclaracaoXML getIdDeclaracaoAberto() {
		return identificadorDeclaracao;
	}

	public DeclaracaoComIdentificador getDeclaracaoAberta() {
		return declaracao;
	}

	/**
	 * True when the index holds at least one identifier.
	 */
	public boolean existeDeclaracoes() {
		if (getListaIdDeclaracoes().recuperarLista().size() > 0)
			return true;

		return false;
	}

	public void setCacheIdDeclaracao(boolean cacheIdDeclaracao) {

		this.cacheIdDeclaracao = cacheIdDeclaracao;

		if (cacheIdDeclaracao) {
			listaIdDeclaracoesCache = criarListaIdDeclaracoes();
			listaIdDeclaracoesCache.recuperarLista().addAll(carregaIdDeclaracoes().recuperarLista());
		} else {
			if (listaIdDeclaracoesCache != null)
				listaIdDeclaracoesCache.clear();
			listaIdDeclaracoesCache = null;
		}
	}

	public boolean isCacheIdDeclaracao() {
		return cacheIdDeclaracao;
	}

	public void verificaIdDeclaracoes() {

		// Recupera lista identificadores
		Colecao colIds = getListaIdDeclaracoes();

		// Garante diretorios
		testaDiretorioDados();

		// Verifica a existencia de diretorios de declaracoes
		String[] decs = null;

		try {
			File dados = new File(obterPathDados());
			decs = dados.list(new FilenameFilter() {

				@Override
				public boolean accept(File dir, String name) {
					// Only names matching the subclass pattern count as declaration folders.
					boolean ret = name.matches(obterExpressaoRegularNomePasta());
					return ret;
				}
			});
		} catch (Exception e) {

			// Provavelmente nao tem permissao de leitura no diretorio
			return;
		}

		// Se a lista nao foi carregada ou se HA DIFERENCA entre diretorios e arquivos
		// REALIZA UMA BUSCA NOS ARQUIVOS PARA VERIFICAR A LISTA DE IDs
		if (colIds == null || (decs != null && colIds.recuperarLista().size() != decs.length)) {

			// Verifica a existencia de arquivos nos diretorios de declaracao
			// importante para ambientes onde a declaração
			// e/ou o apcte possam ter sido importados via cópia de diretórios
			// seguidos da alimentacao da lista de id's
			if (colIds == null)
				colIds = criarListaIdDeclaracoes();
			recuperaListaIdDeclaracoes(colIds, decs);
			// Armazena dados
			try {
				repositorioIds.salvar(colIds, obterPathXmlIdsDeclaracoes());
			} catch (RepositorioXMLException e) {
				// Provavelmente nao tem permissao de escrita no disco ou nao
				// tem espaço
			}
		}
	}

	/**
	 * An existing collection is cleared in place so the caller's reference sees the rebuilt
	 * entries.
	 */
	private void recuperaListaIdDeclaracoes(Colecao colIds, String[] decs) {

		if (colIds == null) {
			colIds = criarListaIdDeclaracoes();
		} else {
			colIds.recuperarLista().clear();
		}

		DefaultTagHandler tagHandler = obterTagHandler();

		try {
			SAXParser parser = SAXParserFactory.newInstance().newSAXParser();
			XMLSaxHandler handler = new XMLSaxHandler();

			// Only the identifier element under this path is handed to the tag handler.
			handler.addTagHandler("/classe/imovel/identificadorDeclaracao", tagHandler);

			// One parser and handler are reused for every folder.
			for (int i = 0; i < decs.length; i++) {

				File dirDec = new File(obterPathDados() + File.separator + decs[i]);

				if (dirDec.isDirectory()) {

					try {
						// Obtem lista de arquivos XMLs de declaracao
						File[] decXml = dirDec.listFiles(new FileFilter() {

							@Override
							public boolean accept(File pathname) {

								// A file must be named like its folder plus ".xml". With a pattern
								// such as \d{3}, folder 123 may hold 123.xml.
								boolean ret = pathname.isFile() && pathname.getName().matches(obterExpressaoRegularNomePasta() + "\\.xml");

								return ret;
							}
						});

						// Processa declaracoes e recuperando dados do imovel
						if (decXml != null && decXml.length > 0) {

							// Errors in one folder are swallowed so the remaining folders are
							// still scanned.
							parseXml(colIds, parser, tagHandler, handler, decXml);
						}
					} catch (Exception e) {
						// Provavelmente nao tem permissao de leitura ou
						// arquivo não é declaracao ou desenho
					}
				}
			}

		} catch (ParserConfigurationException | SAXException e) {
		}
	}
}
