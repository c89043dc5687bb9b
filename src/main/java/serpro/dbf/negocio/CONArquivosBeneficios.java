package serpro.dbf.negocio;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.logging.Level;

import serpro.dbf.app.DBFConstantes;
import serpro.dbf.app.DBFLog;
import serpro.dbf.app.DBFs;
import serpro.ppgd.negocio.ColecaoEx;
import serpro.ppgd.negocio.ObjetoNegocio;
import serpro.ppgd.negocio.Pendencia;
import serpro.ppgd.negocio.informacao.InfoGenerica;

/**
 * Esse objeto deve controlar a lista de arquivos
 * de benficios, informada anteriormente 
 * 
 *
 */
@SuppressWarnings("rawtypes")
public class CONArquivosBeneficios extends ColecaoEx<ONArquivosBeneficios> {

	 private boolean pendenciasProcessadas = false;
	 private boolean alteracoesProcessadasPendencia = false;

	public CONArquivosBeneficios(ObjetoNegocio objetoPai) {
		this(ONArquivosBeneficios.class, objetoPai);
		
	}

	public CONArquivosBeneficios(Class<ONArquivosBeneficios> colecao, ObjetoNegocio objetoPai) {
		super(colecao, objetoPai);
		setFicha(DBFConstantes.Ficha.ARQUIVOS.name());
		setOrdemNome(2);
	}
	
	@Override
	public String getNomeObjetoNegocio() {
		return DBFConstantes.Ficha.ARQUIVOS.getNome();
	}

	
	/**
	 * Ao inserir um arquivo, seu nro de ordem 
	 * deve ser atualizado, bem como apontar que 
	 * as pendencias ainda nao foram processadas
	 */
	@Override
	public void objetoInserido(Object objInserido) {

		// Any insertion invalidates earlier pending-issue results, so both flags are reset before
		// renumbering.
		setPendenciasProcessadas(false);
		setAlteracoesProcessadasPendencia(false);

		// Renumbering runs before the superclass is notified, so listeners already see consecutive
		// sequence numbers.
		refazNroOrdem();
		super.objetoInserido(objInserido);
	}
	

	/**
	 * Ao remover um arquivo, seu nro de ordem 
	 * deve ser atualizado, bem como apontar que 
	 * as pendencias ainda nao foram processadas
	 */
	@Override
	public void objetoRemovido(Object objRemovido) {

		setPendenciasProcessadas(false);
		setAlteracoesProcessadasPendencia(false);

		//Refaz o nro de ordem 
		refazNroOrdem();
		super.objetoRemovido(objRemovido);
	}

	/**
	 * Somente a captacao de Validacao possui pendencias 
	 */
	@Override
	public List<Pendencia> verificarPendencias(boolean recursivo, int severidadeMinima, int severidadeMaxima) {
		
		// Sempre se certifica de que o numero de ordem dos 
		// arquivos esteja ok, pois esses arquivos possuem uma
		// ordem de analise definida pelo usuario
		refazNroOrdem();

		// The root object is assumed to be an ONDeclaracao; the file list is checked only under
		// the VALIDACAO capture mode.
		ONDeclaracao nota = (ONDeclaracao) this.getObjetoNegocioRoot();
		if (!DBFConstantes.Captacao.VALIDACAO.equals(nota.getCaptacao())) {
			return Collections.emptyList(); 
		}

		// Valida se existe pelo menos um arquivo
		// e se nao ha arquivos com o mesmo nome (pastas e nomes iguais )
		// O pacote so eh validado se nao ha erros de arquivos
		List<ONArquivosBeneficios> listaArquivoBeneficios = recuperarListaEx();

		List<Pendencia> erros = new ArrayList<Pendencia>();


		// Nao foi informado sequer um arquivo para analise
		if (listaArquivoBeneficios.isEmpty()) {
			erros.add(new Pendencia(
							(byte) 5
								, new InfoGenerica(this, "Arquivos", getFicha())
								, ""
								, DBFs.getmsg("validacao.arquivos.selecao")
								, -1));
			return erros;
		}



		// Verifica se o arquivo foi informado mais de uma vez (duplicado)
		for( ONArquivosBeneficios arqBene : listaArquivoBeneficios) {
			// indexOf and lastIndexOf differ only when an equal object occurs twice, so each
			// member of a duplicate pair adds its own issue; three equal entries give three
			// issues.
			if (listaArquivoBeneficios.indexOf(arqBene)!= listaArquivoBeneficios.lastIndexOf(arqBene) ) {
				// Esses dois objetos apontam para o mesmo arquivo 
				erros.add(new Pendencia( (byte) 5
						,new InfoGenerica(this, "Arquivos", getFicha())
						, ""
						, "Mesmo arquivo de benefícios informado mais de uma vez "
						, arqBene.getNroSequencia().asInteger()));
			}
		}

		// No laco a seguir verifica se o mesmo
		// arquivo foi informado varias vezes,
		// em pastas diferentes, porem com nome
		// identico
		for( int x=0; x < listaArquivoBeneficios.size(); x++) {
			// Each unordered pair is compared once, starting at y = x + 1; with 4 files that makes
			// 6 comparisons.
			for( int y=x+1; y < listaArquivoBeneficios.size(); y++) {
				ONArquivosBeneficios objX = listaArquivoBeneficios.get(x);
				ONArquivosBeneficios objY = listaArquivoBeneficios.get(y);
				File arquivoX = new File(objX
						.getNomeArquivo().asString());
				File arquivoY = new File(objY
						.getNomeArquivo().asString());
				try {
					// Objetos distintos cujo caminho canonico aponta
					// para o mesmo arquivo
					if (!objX.equals(objY) && arquivoX.getCanonicalPath().equals(arquivoY.getCanonicalPath())) {

						erros.add(new Pendencia( (byte) 5
									, new InfoGenerica(this, "Arquivos", getFicha())
									, ""
									, "Apesar de apresentarem pastas diferentes o  mesmo arquivo de benefícios foi informado mais de uma vez "
									, objX.getNroSequencia().asInteger()));
					}
				} catch (IOException ioe) {
					erros.add(new Pendencia((byte) 5
							, new InfoGenerica(this, "Arquivos", getFicha())
							, ""
							,"Não foi possível identificar a localização do(s) arquivo(s) de benefício(s) "
							, -1));
					DBFLog.getInstancia().getlogger().log(Level.SEVERE,ioe.getMessage(), ioe );
				}
			}
		}

		
		// Verifica se ja existe um pendencia com severidade Erro
		for( Pendencia pendencia : erros) {
			// Any file issue above severity 3 blocks the field-level checks of the superclass.
			if (pendencia.getSeveridade() > 3) {
				return erros;
			}
		}


		// Executa as demais validacoes dos atributos
		return super.verificarPendencias(recursivo,severidadeMinima,severidadeMaxima);
	}

	/**
	 * Cadastra um novo Arquivo de Beneficio 
	 * @param arquivo - Arquivo com informacoes dos beneficios
	 */
	public void add(File arquivo) {
		ONArquivosBeneficios novoArquivoBeneficio = new ONArquivosBeneficios(arquivo,this);

		// O numero da ordem do Arquivo eh sempre
		// o proximo numero a ser incluido
		int nroOrdem = recuperarListaEx().size() + 1;
		novoArquivoBeneficio.getNroSequencia().setConteudoInteiro(nroOrdem);

		this.recuperarListaEx().add(novoArquivoBeneficio);
	}


	/**
	 * Retorna a lista de arquivos, na ordem fornecida pelo usuario
	 * @return
	 */
	public File[] getArquivosEmOrdemSequencia() {

		File[] saida = new File[recuperarListaEx().size()];

		// A copy is sorted so the stored list keeps its own order.
		List<ONArquivosBeneficios> listaOrdenada = new ArrayList<ONArquivosBeneficios>(recuperarListaEx());

		Collections.sort(listaOrdenada);

		for(int x=0; x< saida.length; x++) {
			ONArquivosBeneficios obj = (ONArquivosBeneficios)listaOrdenada.get(x);
			saida[x] = new File(obj.getNomeArquivo().getConteudoFormatado());
		}

		return saida;
	}

	
	
	/**
	 * Atualiza a ordem de todos os arquivos
	 * da lista de Arquivos de Beneficios
	 */
	private void refazNroOrdem() {

		// Necessaria uma nova lista para evitar problemas de iteracao
		List<ONArquivosBeneficios> listaOrdenada = new ArrayList<ONArquivosBeneficios>(recuperarListaEx());
		// Numbering follows the elements' natural order, so sequence numbers stay consecutive from
		// 1 after removals.
		Collections.sort(listaOrdenada);
		int nroOrdem=1;
		for( ONArquivosBeneficios arquivo : listaOrdenada) {
			arquivo.getNroSequencia().setConteudoInteiro(nroOrdem++);
		}
	}


	/**
	 * Informa se houve erros nos arquivos informados
	 * 
	 * @return true, se houve erros ou false, se nao houve.
	 */
	public boolean haErrosNasPendencias() {
		List<Pendencia>	pendencias = verificarPendencias(true);
		
		for(Pendencia pendencia : pendencias) {
			// Severity 3 counts as an error here, although verificarPendencias stops early only on
			// severities above 3.
			if (pendencia.getSeveridade() >= 3 ) {
				return true;
			}
		}

		return false; 
	}

	/**
	 * Localiza um arquivo de benefício pelo número de ordem informado
	 * @param nroOrdem
	 * @return
	 */
	public ONArquivosBeneficios getArquivoPeloNroOrdem(int nroOrdem) {
		for ( ONArquivosBeneficios arqBeneficio : recuperarListaEx()) {
			if (arqBeneficio.getNroSequencia().getConteudoInteiro() == nroOrdem ) {
				return arqBeneficio;
			}
		}
		// Returns null when no file has that order number.
		return null; 
	}

	/**
	 * Indica se as pendencias foram processadas
	 * @param pendenciasProcessadas
	 */
	public void setPendenciasProcessadas(boolean pendenciasProcessadas) {
		this.pendenciasProcessadas = pendenciasProcessadas;
	}

	public boolean isPendenciasProcessadas() {
		return pendenciasProcessadas;
	}

	public void setAlteracoesProcessadasPendencia(boolean alteracoesProcessadasPendencia) {
		this.alteracoesProcessadasPendencia = alteracoesProcessadasPendencia;
	}

	public boolean isAlteracoesProcessadasPendencia() {
		return alteracoesProcessadasPendencia;
	}

}
