/*
 * Pairs a group label with its list of BPendencia entries. The list is kept as passed in, and its
 * accessors use the property name beanPendencias rather than the field name bPendencias.
 */
package serpro.dbf.door.output.reports.pendencias;

import java.util.List;

public class BPendencias {
	
	private  List<BPendencia> bPendencias;
	private String grupo;
	
	
	public BPendencias(String grupo, List<BPendencia> bPendencias) {
		this.grupo = grupo;
		this.bPendencias = bPendencias;
	}


	public String getGrupo() {
		return grupo;
	}


	public void setGrupo(String grupo) {
		this.grupo = grupo;
	}


	public List<BPendencia> getBeanPendencias() {
		return bPendencias;
	}


	public void setBeanPendencias(List<BPendencia> bPendencias) {
		this.bPendencias = bPendencias;
	}

}
