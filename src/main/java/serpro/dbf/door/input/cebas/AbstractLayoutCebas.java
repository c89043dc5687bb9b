/*
 * Chooses the interpreter for each input line and checks the record order as a state machine keyed
 * on the last interpreter used. A line that no interpreter recognizes aborts with an error naming
 * the record types expected next. A recognized line in the wrong place is only stored as a
 * structural error, and the line is still interpreted. AbstractRegistroCEBAS and
 * AbstractRegistro2CEBAS lines are also checked for a repeated CNPJ_ENTIDADE and NUM_PROCESSO
 * pair.
 */
package serpro.dbf.door.input.cebas;

import java.util.Set;

import serpro.dbf.door.input.AbstractLayout;
import serpro.dbf.door.input.AbstractRegistro9;
import serpro.dbf.door.input.AbstractRegistroRepetivel;
import serpro.dbf.door.input.PersisteCallBack;
import serpro.dbf.negocio.ONDeclaracao;
import serpro.processadortexto.CampoLinha;
import serpro.processadortexto.ErroDuplicidade;
import serpro.processadortexto.ErroInterpretacao;
import serpro.processadortexto.ExcecaoInterpretacao;
import serpro.processadortexto.IStringsLookAhead;
import serpro.processadortexto.InterpretadorLinhaTexto;
import serpro.processadortexto.LayoutTexto;

public abstract class AbstractLayoutCebas extends AbstractLayout {

    public AbstractLayoutCebas(ONDeclaracao declaracao, PersisteCallBack persiteCallBack, AbstractRegistro9 r9, AbstractRegistroRepetivel<?>... con) {
        super(declaracao, persiteCallBack,  r9, con);
    }

    /**
     * Relies on index 1 of registrosRepetiveis holding the AbstractRegistro2CEBAS instance; any
     * other element there makes the cast throw ClassCastException.
     */
    private AbstractRegistro2CEBAS registro2() {
        return (AbstractRegistro2CEBAS) registrosRepetiveis[1];
    }// Ordem das unidades dentro do array!

    @Override
    protected InterpretadorLinhaTexto doElegeInterpretador(String linhaTexto, IStringsLookAhead endScanner) throws ExcecaoInterpretacao, LayoutTexto.ErroEleicaoInterpretador {
        String tipo;
        InterpretadorLinhaTexto proximo = getInterpretadores().elegeReconhecedorLinha( linhaTexto, endScanner);
        if (proximo == null) {
            // Only the first character is echoed as the record type, e.g. "5ABC" gives [5], and an
            // empty line gives [].
            tipo = linhaTexto.length() >= 1 ? linhaTexto.substring(0, 1) : "";
            String msg = "Tipo de Registro inválido [" + tipo + "]. Era esperado ";
            if (getUltimoInterpretador() == null ) {
                throw new LayoutTexto.ErroEleicaoInterpretador(msg + registro0().getNome());
            } else if (  getUltimoInterpretador().equals(registro0())) {
                throw new LayoutTexto.ErroEleicaoInterpretador(msg + registro1().getNome());
            } else if (  getUltimoInterpretador().equals(registro1())) {
                throw new LayoutTexto.ErroEleicaoInterpretador(msg + registro1().getNome() +" OU "+  registro2().getNome() +" OU "+ registro9().getNome());
            } else if (  getUltimoInterpretador().equals(registro2())) {
                throw new LayoutTexto.ErroEleicaoInterpretador(msg + registro2().getNome() +" OU "+ registro9().getNome());
            } else if (  getUltimoInterpretador().equals(registro9()) && !isPrimeiraLinha()) {
                throw new LayoutTexto.ErroEleicaoInterpretador(msg + " final de arquivo");
            } else {
                throw new LayoutTexto.ErroEleicaoInterpretador(msg + registro0().getNome());
            }
        }

        // On the first line the record counters of registro1 and registro2 are reset to zero.
        if (isPrimeiraLinha()) {
            registro1().zeraNumeroRegistros();
            registro2().zeraNumeroRegistros();
        }

        // Allowed moves are start to registro0, registro0 to registro1, registro1 to registro1,
        // registro2 or registro9, registro2 to registro2 or registro9, and registro9 to registro0
        // only on the first line; e.g. registro0 followed by registro2 matches no branch and stays
        // false.
        boolean transicaoValida = false;
        if (getUltimoInterpretador() == null) {
            transicaoValida = proximo.equals(registro0());
        } else if (getUltimoInterpretador().equals(registro0()) && proximo.equals(registro1())) {
            transicaoValida = true;
        } else if (getUltimoInterpretador().equals(registro1()) && 
                        (proximo.equals(registro1()) || proximo.equals(registro2())
                        || proximo.equals(registro9()))) {
            transicaoValida = true;
        } else if (getUltimoInterpretador().equals(registro2()) && 
                        (proximo.equals(registro2()) || proximo.equals(registro9()))) {
            transicaoValida = true;
        } else if (getUltimoInterpretador().equals(registro9())
                && proximo.equals(registro0())
                && isPrimeiraLinha()) {
            transicaoValida = true;
        }

        // An invalid transition does not throw here: the error is kept with type ESTRUTURAL and
        // the elected interpreter is still returned.
        if (!transicaoValida) {
            String msg = montaMensagemDeTransicaoInvalida(getUltimoInterpretador(), proximo);
            setErroMaqEstados(new ErroInterpretacao(msg,
                    ExcecaoInterpretacao.TipoExcecao.ESTRUTURAL, msg));
        }

        return proximo;
    }
    
    // Registrando processos únicos para verificação de duplicidades
    @Override
    protected ErroInterpretacao aoProcessarRegistro(InterpretadorLinhaTexto<?, ?> registro, ErroInterpretacao ultmoErro) throws ExcecaoInterpretacao{
        if(registro instanceof AbstractRegistroCEBAS){
            CampoLinha cnpj = (CampoLinha) registro.getCampoByName("CNPJ_ENTIDADE");
            CampoLinha processo = (CampoLinha) registro.getCampoByName("NUM_PROCESSO");
            RXEbas chave = new RXEbas(cnpj, processo);
            // The key's hashCode goes into the set that getrProcessados2() keeps for this
            // interpreter. When add returns false because that hash was already added,
            // ErroDuplicidade is raised at the current line before the superclass processing runs.
            if(!((Set) getrProcessados2().get(registro)).add(chave.hashCode())) {
            	throw new ErroDuplicidade(cnpj, "Certificação cadastrada mais de uma vez.", getnLinha(), true);
            }
            
        }else if(registro instanceof AbstractRegistro2CEBAS){
            CampoLinha cnpj = (CampoLinha) registro.getCampoByName("CNPJ_ENTIDADE");
            CampoLinha processo = (CampoLinha) registro.getCampoByName("NUM_PROCESSO");
            RXEbas chave = new RXEbas(cnpj, processo);
            if(!((Set) getrProcessados2().get(registro)).add(chave.hashCode()))
            	throw new ErroDuplicidade(cnpj, "Certificação cadastrada mais de uma vez.", getnLinha(), true);
        }
        return super.aoProcessarRegistro(registro, ultmoErro);
    }
}
