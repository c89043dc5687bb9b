/*
 * Drives parsing of the donation file, with a totalizer register and the criança and idoso
 * registers. For each line, doElegeInterpretador picks a register and checks the order header,
 * criança, idoso, totalizer, recording an out-of-order transition without stopping.
 * aoProcessarRegistro rejects repeated donations within each register type. Each persisted record
 * adds its donation type to tiposUsados. aoFinalizar then writes one registro3 per distinct type
 * through the persistence callback.
 */
package serpro.dbf.door.input.fundos;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import serpro.dbf.door.Mapeamento;
import serpro.dbf.door.input.AbstractLayout;
import serpro.dbf.door.input.PersisteCallBack;
import serpro.dbf.door.input.Repetivel;
import serpro.dbf.door.output.DecFile;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.ppgd.formatosexternos.txt.excecao.GeracaoTxtException;
import serpro.processadortexto.AbstractCLTCNumber;
import serpro.processadortexto.CampoLinha;
import serpro.processadortexto.ErroDuplicidade;
import serpro.processadortexto.ErroInterpretacao;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IStringsLookAhead;
import serpro.processadortexto.InterpretadorLinhaTexto;
import serpro.processadortexto.LayoutTexto;

@Mapeamento(map = IMapFundos.class)
public final class LayoutFundos extends AbstractLayout implements IFundos
{

	/**
	 * Filled during persistence and read only in aoFinalizar. Being a set, each type is written
	 * once however many donations use it.
	 */
	Set<ETipoDoacao> tiposUsados = new HashSet<ETipoDoacao>();

	public LayoutFundos(ONDeclaracao declaracao)
	{
		// Without a callback, records are still interpreted, but aoFinalizar writes nothing.
		this(declaracao, null);
	}

	public LayoutFundos(ONDeclaracao declaracao, PersisteCallBack persisteCallBack)
	{
		super(declaracao, persisteCallBack, new Registro9Fundos(declaracao), new Registro1Fundos(declaracao), new Registro2Fundos(declaracao));
	}


	Registro2Fundos registro2()
	{
		// Cast assumes slot 1 of registrosRepetiveis holds the Registro2Fundos given to the
		// constructor; a different slot order would throw ClassCastException here.
		return (Registro2Fundos) registrosRepetiveis[1];
	}

	@Override
	protected void persisteRegistrosValidados(Repetivel registroNaoTotalizador) throws GeracaoTxtException
	{
		super.persisteRegistrosValidados(registroNaoTotalizador);

		// guarda tipo da doacao para gravar ao finalizar
		ETipoDoacao tipo = ((AbstractRegistroFundos)registroNaoTotalizador).getTipoDoacao();
		tiposUsados.add(tipo);

	}

	@Override
	public void aoFinalizar() throws IOException
	{
		if (getPersisteCallBack() != null)
		{
			try
			{
				// HashSet iteration order is unspecified, so the order of the written registro3
				// lines is not fixed.
				for (ETipoDoacao tipo : tiposUsados)
					getPersisteCallBack().gravaRegistro(DecFile.Factory.registro3(tipo));
			}
			catch (GeracaoTxtException e)
			{
				// A generation failure surfaces as a plain IOException with no message or cause.
				throw new IOException();
			}
		}
	}

	@Override
	protected InterpretadorLinhaTexto<?, ?> doElegeInterpretador(String linha, IStringsLookAhead lookAhead) throws ExcecaoInterpretacao, LayoutTexto.ErroEleicaoInterpretador
	{		
		InterpretadorLinhaTexto<?, ?> interpretadorElegido = getInterpretadores().elegeReconhecedorLinha(linha, lookAhead);

		// mensagens erro ----------------------------------------------------
		if (interpretadorElegido == null)
		{
			// The first character is echoed as the rejected type; an empty line shows as [].
			String tipoRegistroInvalido = linha.length() >= 1 ? linha.substring(0, 1) : "";
			String msgErroElegeInterpretador = "Tipo de Registro inválido [" + tipoRegistroInvalido + "]. Era esperado ";

			// Chooses the expected-type message from the previous register. After a criança line,
			// for example, the message lists criança, idoso or totalizer.
			if (getUltimoInterpretador() == null)
			{// nada ainda
				throw new LayoutTexto.ErroEleicaoInterpretador(msgErroElegeInterpretador + registro0().getNome());
			}
			else if (getUltimoInterpretador().equals(registro0()))
			{// header
				throw new LayoutTexto.ErroEleicaoInterpretador(msgErroElegeInterpretador + registro1().getNome() + " OU " + registro2().getNome());
			}
			else if (getUltimoInterpretador().equals(registro1()))
			{// criança
				throw new LayoutTexto.ErroEleicaoInterpretador(msgErroElegeInterpretador + registro1().getNome() + " OU " + registro2().getNome() + " OU "
						+ registro9().getNome());
			}
			else if (getUltimoInterpretador().equals(registro2()))
			{// idoso
				throw new LayoutTexto.ErroEleicaoInterpretador(msgErroElegeInterpretador + registro2().getNome() + " OU " + registro9().getNome());
			}
			else if (getUltimoInterpretador().equals(registro9()) && !this.isPrimeiraLinha() )
			{// totalizador
				throw new LayoutTexto.ErroEleicaoInterpretador(msgErroElegeInterpretador + " final de arquivo");
			}
			else
			{// novo arquivo
				throw new LayoutTexto.ErroEleicaoInterpretador(msgErroElegeInterpretador + registro0().getNome());
			}
		}
		
		boolean isTransicaoInvalida = true;

		if (isPrimeiraLinha())
		{
			// At the start of a file, both detail counters are reset, so counts do not carry over
			// from a previous file.
			registro1().zeraNumeroRegistros();
			registro2().zeraNumeroRegistros();
		}

		// -------------------
		//
		// Tipos de transição
		//
		// --------------------
		if (getUltimoInterpretador() == null)
		{// inicio
			isTransicaoInvalida = !interpretadorElegido.equals(registro0());
		}
		else if (getUltimoInterpretador().equals(registro0()) &&
				(interpretadorElegido.equals(registro1()) || interpretadorElegido.equals(registro2()))
				)
		{// header -> cri OU idoso
			isTransicaoInvalida = false;
		}
		else if (getUltimoInterpretador().equals(registro1()) &&
				(interpretadorElegido.equals(registro1()) || interpretadorElegido.equals(registro2()) || interpretadorElegido.equals(registro9()))
				)
		{// cri -> cri OU idoso OU totalizador
			isTransicaoInvalida = false;
		}
		else if (getUltimoInterpretador().equals(registro2()) &&
				(interpretadorElegido.equals(registro2()) || interpretadorElegido.equals(registro9()))
				)
		{// idoso -> mesmo OU totalizador
			isTransicaoInvalida = false;
		}
		else if (getUltimoInterpretador().equals(registro9()) && interpretadorElegido.equals(registro0()) && this.isPrimeiraLinha())
		{// totalizador -> header
			isTransicaoInvalida = false;
		}

		// se a transição for inválida, registra o erro
		if (isTransicaoInvalida)
		{
			String mensagemTransicao = montaMensagemDeTransicaoInvalida(getUltimoInterpretador(), interpretadorElegido);
			ErroInterpretacao erroMaquinaEstados = new ErroInterpretacao(mensagemTransicao, ExcecaoInterpretacao.TipoExcecao.ESTRUTURAL, mensagemTransicao);
			setErroMaqEstados(erroMaquinaEstados);
		}

		return interpretadorElegido;
	}

	@Override
	protected ErroInterpretacao aoProcessarRegistro(InterpretadorLinhaTexto<?, ?> regReconhecido, ErroInterpretacao ultimoErro) throws ExcecaoInterpretacao
	{
		// Both branches do the same check. Keying getrProcessados2 by the recognized register
		// keeps criança and idoso donations in separate sets, so an identical donation may appear
		// once in each.
		if (regReconhecido instanceof Registro1Fundos)
		{
			CampoLinha campoCPFCNPJDoador = regReconhecido.getCampoByName("NI_DOADOR");
			CampoLinha campoCNPJBeneficiario = regReconhecido.getCampoByName("CNPJ_BENEFICIARIO");
			CampoLinha campoCodigo = regReconhecido.getCampoByName("CODIGO");

			long cnpjBeneficiario = ((AbstractCLTCNumber)campoCNPJBeneficiario).asLong();
			long cpfCNPJDoador = ((AbstractCLTCNumber)campoCPFCNPJDoador).asLong();
			// Donation codes go up to 99, so they fit in a byte.
			final byte codigoBem = ((AbstractCLTCNumber)campoCodigo).asByte();

			RXFundos beanRx = new RXFundos(cnpjBeneficiario, cpfCNPJDoador,codigoBem);
			// Only the hash code is stored. A second line with the same beneficiary, donor and
			// code fails at add and raises a duplicate error tied to the current line.
			if (!getrProcessados2().get(regReconhecido).add(beanRx.hashCode()))
				throw new ErroDuplicidade(campoCNPJBeneficiario, "Doação cadastrada mais de uma vez.", getnLinha(), true);
		}
		else if (regReconhecido instanceof Registro2Fundos)
		{
			CampoLinha campoCPFCNPJDoador = regReconhecido.getCampoByName("NI_DOADOR");
			CampoLinha campoCNPJBeneficiario = regReconhecido.getCampoByName("CNPJ_BENEFICIARIO");
			CampoLinha campoCodigo = regReconhecido.getCampoByName("CODIGO");

			long cnpjBeneficiario = ((AbstractCLTCNumber)campoCNPJBeneficiario).asLong();
			long cpfCNPJDoador = ((AbstractCLTCNumber)campoCPFCNPJDoador).asLong();
			final byte codigoBem = ((AbstractCLTCNumber)campoCodigo).asByte();

			RXFundos beanRx = new RXFundos(cnpjBeneficiario, cpfCNPJDoador,codigoBem);
			if (!getrProcessados2().get(regReconhecido).add(beanRx.hashCode()))
				throw new ErroDuplicidade(campoCNPJBeneficiario, "Doação cadastrada mais de uma vez.", getnLinha(), true);
		}

		// Totalizer lines, and any other register, pass through with the incoming error unchanged.
		return ultimoErro;
	}

}
