package practicas;

import java.io.Serializable;

/**
 * Nodes are the open cells with more than two open neighbours; edges follow the corridors between
 * them, weighted by their length in steps.
 */
public class Grafo implements Serializable{
	private static final long serialVersionUID = 1L;
	private Nodo[] nodos;
	private int numNodos;

	public Grafo() {
		// Starts with room for 10 nodes; crearNodo grows the array by 10 more whenever it is full.
		nodos = new Nodo[10];
		numNodos = 0;
	}

	/**
	 * Creacion del grafo
	 * Si ha encontrado algun callejon sin salida o un casilla aislada informa por pantalla devolviendo false
	 */
	public boolean construirGrafo(Casilla [][] tablero) {
		int x, y;

		// Crear nodos
		for(y = 0; y < tablero.length; y++) {
			for(x = 0; x < tablero[y].length; x++) {
				if(tablero[y][x].noEsMuro()) {
					// A cell with exactly two open neighbours is part of a corridor and gets no
					// node.
					if(comprobarPisables(x, y, tablero) > 2) {
						crearNodo(x, y);
					}
					else {
						// One or no open neighbour means a dead end or an isolated cell; building
						// stops at the first one and the graph is left half built.
						if(comprobarPisables(x, y, tablero) <= 1) {
							System.out.println("ERROR: Hay una callej\u00f3n sin salida o una casilla aislada.");
							return false;
						}
					}
				}
			}
		}

		// Crear aristas
		for(int i = 0; i < numNodos; i++) {
			for(int j = 0; j < 4; j++) {
				// comprobarDireccion does no bounds check, so a node must not sit on the edge of
				// the board.
				if(comprobarDireccion(nodos[i].getX(), nodos[i].getY(), j, tablero)) {
					// Each corridor is walked from both of its ends, so both nodes get an edge for
					// it.
					recorrerArista(nodos[i], j, tablero);
				}
			}
		}

		return true;
	}

	/*
	 * Dijkstra
	 * Para no tener que hacer un new cada vez que se quiere ejecutar
	 * el Dijkstra se hace mediante esta funcion
	 */
	public int [] iniciarDijkstra(int inicio, int fin) {
		// Column 0 is the distance (-2 not reached yet, -1 already settled) and column 1 is the
		// previous node. The start is at distance 0, so it is settled first.
		int [][] tabla = new int [getNumNodos()] [2];
		for(int j = 0; j < tabla.length; j++) {// tabla[x][y]
			tabla[j][0] = -2;
		}
		tabla[inicio][0] = 0;
		return Dijkstra(inicio, fin, tabla, inicio, 0);
	}

	/**
	 * El algoritmo de dijkstra
	 */
	private int [] Dijkstra(int inicio, int fin, int [][] tabla, int inicioOriginal, int distancia) {
		Arista arista;
		int indMinimo;
		int minimo;

		for(int i = 0; i < nodos[inicio].getNumAristas(); i++) {

			arista = nodos[inicio].getArista(i);

			// A distance only improves if the node is unreached or the new one is shorter, and
			// never once the node is settled.
			if((arista.getPeso()+distancia < tabla[arista.getDestino()][0] || tabla[arista.getDestino()][0] == -2 ) && tabla[arista.getDestino()][0] != -1) {
				tabla[arista.getDestino()][0] = arista.getPeso()+distancia;// distancia
				tabla[arista.getDestino()][1] = inicio; // nodo anterior
			}

		}

		indMinimo = 0;
		minimo = -1;

		for(int i = 0; i < tabla.length; i++) {
			// Only non-negative distances are candidates, so unreached and settled nodes are
			// skipped.
			if( (tabla[i][0] < minimo || minimo == -1) && tabla[i][0] > -1) {
				minimo = tabla[i][0];
				indMinimo = i;
			}
		}

		tabla[indMinimo][0] = -1; // Con este nodo ya no se hace operaciones
		distancia = minimo;

		// Recursion goes one level deeper for each settled node, so fin must be reachable from
		// inicio.
		if(indMinimo != fin) {
			return Dijkstra(indMinimo, fin, tabla, inicioOriginal, distancia);
		}
		else { // Construir camino
			// camino[0] is the total distance, then the previous nodes from fin back to the start,
			// padded with -1. With fin 5, path 0-3-5 and distance 7 it is {7, 3, 0, -1, ...}.
			int [] camino = new int [tabla.length + 1];
			for(int i = 0; i < camino.length; i++) {
				camino[i] = -1;
			}
			camino[0] = distancia;
			int j = 1;
			while(indMinimo != inicioOriginal) {
				camino[j] = tabla[indMinimo][1];
				j++;
				indMinimo = tabla[indMinimo][1];
			}
			return camino;
		}
	}

	/**
	 * Buscar un nodo, y en caso de no existir crearlo y crear las aristas
	 */
	public int insertarNodo(int x, int y, Casilla [][] tablero) {
		// Returns the existing index, or minus the index of a new node that splits the corridor
		// edge it sits on.
		int xIni = x; int yIni = y;
		int nodo = buscarNodo(x, y);
		if(nodo != -1) {
			return nodo;
		}
		else {
			crearNodo(x, y);
		}

		int direccion = -1;
		boolean encontrado = false;
		// The new cell is on a corridor, so at least one open direction is found.
		while(direccion < 4 && !encontrado) {
			direccion++;
			encontrado = comprobarDireccion(x, y, direccion, tablero);
		}
		int direccionOriginal = direccion;
		int destino = -1;
		int longitud = 0;
		// Walks the corridor, turning at bends but never going back, until it reaches an existing
		// node.
		do {
			longitud++;
			switch(direccion) {
			case 0: y--; break;// norte
			case 1: y++; break;// sur
			case 2: x--; break;// oeste
			case 3: x++; break;// este
			}

			if((nodo = buscarNodo(x, y)) != -1) {
				destino = nodo;
			}
			else {
				if(!comprobarDireccion(x, y, direccion, tablero)) {
					encontrado = false;
					for(int i = 0; i < 4 && !encontrado; i++) // buscar direccion
						if(i != dirContraria(direccion) && comprobarDireccion(x, y, i, tablero)) {
							encontrado = true;
							direccion = i;
						}		
				}
			}
		}while(destino == -1);

		direccion = dirContraria(direccion);

		// Modificar peso nodo destino

		int indice = nodos[destino].getIndiceAristaPorDireccion(direccion);
		// Must be read before the next change to this edge, which overwrites its destination.
		int otroDestino = nodos[destino].getArista(indice).getDestino();
		int otroIndice = nodos[otroDestino].getIndiceAristaPorDestino(destino);

		// The corridor edge is split in two. With weight 7 and the new node 3 steps from destino,
		// the parts are 3 and 4.
		nodos[destino].getArista(indice).setDL(numNodos-1, longitud);

		nodos[numNodos-1].nuevaArista(destino, longitud, direccionOriginal);
		longitud = nodos[otroDestino].getArista(otroIndice).getPeso()-longitud;

		direccion = -1;
		encontrado = false;
		while(direccion < 4 && !encontrado){
			direccion++;
			// The second open side of the corridor, which runs toward otroDestino.
			encontrado = comprobarDireccion(xIni, yIni, direccion, tablero) && direccion != direccionOriginal;
		}

		nodos[otroDestino].getArista(otroIndice).setDL(numNodos-1, longitud);
		nodos[numNodos-1].nuevaArista(otroDestino, longitud, direccion);

		// The negative value tells the caller to undo this with desinsertarNodo.
		return -(numNodos-1);
	}

	/**
	 * Undoes insertarNodo. Its two neighbours are joined again with the sum of both weights. Edge
	 * destinations are not renumbered, so indice must be the last node.
	 */
	public void desinsertarNodo(int indice) {
		Arista a, b, a2, b2;
		int a2i, b2i;
		if(indice >= 0){
			a = nodos[indice].getArista(0); // Aqui va a haber siempre solo 2 aristas
			b = nodos[indice].getArista(1);

			a2i = nodos[a.getDestino()].getIndiceAristaPorDestino(indice);
			b2i = nodos[b.getDestino()].getIndiceAristaPorDestino(indice);

			a2 = nodos[a.getDestino()].getArista(a2i);
			b2 = nodos[b.getDestino()].getArista(b2i);

			int longitud = a.getPeso()+b.getPeso();

			a2.setDL(b.getDestino(), longitud);
			b2.setDL(a.getDestino(), longitud);

			nodos[indice] = null; // Eliminar nodo

			for(int i = indice; i < numNodos-1; i++) {
				nodos[i] = nodos[i+1];
			}
			numNodos--;
		}
	}

	/**
	 * Pasa numero de direccion y devuelve el contrario
	 */
	public static int dirContraria(int direccion) {
		// 0 north, 1 south, 2 west, 3 east; any other value comes back unchanged.
		switch(direccion) {
		case 0: direccion = 1; break;// norte
		case 1: direccion = 0; break;// sur
		case 2: direccion = 3; break;// oeste
		case 3: direccion = 2; break;// este
		}
		return direccion;
	}

	/**
	 * Un nodo dado y una direccion, recorre la arista hasta el siguiente nodo
	 */
	private void recorrerArista(Nodo inicio, int direccion, Casilla [][] tablero) {
		int x = inicio.getX(), y = inicio.getY();
		int destino = -1;
		int longitud = 0;
		int dir = direccion;
		do {
			longitud++;
			switch(direccion) {
			case 0: y--; break;// norte
			case 1: y++; break;// sur
			case 2: x--; break;// oeste
			case 3: x++; break;// este
			}

			// Every cell with more than two open neighbours got a node in the first loop, so
			// buscarNodo finds it here.
			if(comprobarPisables(x, y, tablero) > 2) {
				destino = buscarNodo(x, y);
			}
			else {
				if(!comprobarDireccion(x, y, direccion, tablero)) {
					boolean encontrado = false;
					for(int i = 0; i < 4 && !encontrado; i++) // buscar direccion
						if(i != dirContraria(direccion) && comprobarDireccion(x, y, i, tablero)) {
							encontrado = true;
							direccion = i;
						}		
				}
			}
		}while(destino == -1);

		// Uses the starting direction, because direccion may have changed at bends.
		inicio.nuevaArista(destino, longitud, dir);	
	}

	/**
	 * Depth-first search from node 0; needs at least one node.
	 */
	public boolean esConexo() {
		boolean conexo = true;
		boolean [] visitado = new boolean [numNodos];
		visitado = esConexoR(0, visitado);
		for(int i = 0; i < visitado.length && conexo == true; i++) {
			if(visitado[i] == false) {
				conexo = false;
			}
		}
		return conexo;
	}
	private boolean [] esConexoR(int actual, boolean [] visitado) {
		visitado[actual] = true;
		int destino;
		for(int i = 0; i < nodos[actual].getNumAristas(); i++) {
			destino = nodos[actual].getArista(i).getDestino();
			if(visitado[destino] == false) {
				visitado = esConexoR(destino, visitado);
			}
		}
		return visitado;
	}

	/**
	 * Comprueba que la casilla contigua
	 * no es un muro
	 */
	private boolean comprobarDireccion(int x, int y, int direccion, Casilla [][] tablero) {
		boolean correcto = false;
		switch(direccion) {
		case 0: correcto = tablero[y-1][x].noEsMuro(); break;// norte
		case 1: correcto = tablero[y+1][x].noEsMuro(); break;// sur
		case 2: correcto = tablero[y][x-1].noEsMuro(); break;// oeste
		case 3: correcto = tablero[y][x+1].noEsMuro(); break;// este
		}
		return correcto;
	}

	/**
	 * Comprobar que cualquier nodo
	 * ya existe con una X y una Y dadas,
	 * devuelve -1 en caso de no ser asi
	 * o devuelve el indice del nodo
	 */
	public int buscarNodo(int x, int y) {
		int resultado = -1;
		for(int i = 0; i < numNodos && resultado == -1; i++) {
			if(nodos[i].comprobarPos(x,  y)) {
				resultado = i;
			}
		}
		return resultado;
	}
	/**
	 * Counts the open cells beside this one in the four directions; cells off the board count as
	 * walls. The result is 0 to 4.
	 */
	private int comprobarPisables(int x, int y, Casilla [][] tablero) {
		int numPisables = 0;
		if(x-1 >= 0) 
			numPisables += tablero[y][x-1].noEsMuro() ? 1 : 0;
		if(x+1 < tablero[y].length)
			numPisables += tablero[y][x+1].noEsMuro() ? 1 : 0;
		if(y-1 >= 0) 
			numPisables += tablero[y-1][x].noEsMuro() ? 1 : 0;
		if(y+1 < tablero.length)
			numPisables += tablero[y+1][x].noEsMuro() ? 1 : 0;
		return numPisables;
	}

	public void crearNodo(int x, int y) {
		if(numNodos == nodos.length) {
			Nodo [] nodos2 = new Nodo [numNodos+10];
			for(int i = 0; i < numNodos; i++)
				nodos2[i] = nodos[i];
			nodos = nodos2;
		}
		nodos[numNodos] = new Nodo(x, y);
		numNodos++;
	}

	/**
	 * Devuelve la cantidad de nodos
	 */
	public int getNumNodos() {
		return numNodos;
	}

	/**
	 * Obtene el nodo indice
	 */
	public Nodo getNodo(int indice) {
		if(indice < numNodos) {
			return nodos[indice];
		}
		else {
			// An index past the end gives a new empty node at (0,0), not an exception; a negative
			// index still throws.
			return new Nodo();
		}
	}
}
