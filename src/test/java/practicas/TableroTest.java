/*
 * Runs Tablero turn by turn on both boards, checking eating, walls, panic, lost lives, winning and
 * losing, graph connectivity, long random play and a save and load round trip. The helpers rebuild
 * the board from main, with the enemies on the den cells at columns 12 to 15 of row 12 and the
 * prota at column 13, row 21, heading west, so each test starts from known numbers.
 */
package practicas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Random;

import org.junit.Test;

public class TableroTest {

	/**
	 * Los cuatro enemigos de RellenarPorAlumno.main.
	 */
	static Enemigo[] enemigosDeMain() {
		Enemigo[] e = new Enemigo[4];
		e[0] = new Enemigo(12, 12, 0, "Poochie", Color.PINK, 0);
		e[1] = new Enemigo(13, 12, 0, "Smoochie", Color.RED, 3);
		e[2] = new Enemigo(14, 12, 0, "Loochie", Color.BLUE, 1);
		e[3] = new Enemigo(15, 12, 0, "Froochie", Color.GREEN, 2);
		return e;
	}

	/**
	 * El primer tablero, como lo monta main.
	 */
	static Tablero tableroDeMain(Enemigo[] e) {
		Tablero tablero = new Tablero(new Lista(e), new Protagonista(13, 21, 2));
		tablero.crearTableroInicial();
		return tablero;
	}

	@Test
	public void elProtaComeUnPuntoYElMuroLoPara() {
		Tablero tablero = tableroDeMain(enemigosDeMain());
		tablero.siguienteMovimiento();
		assertTrue(tablero.getProta().coincide(12, 21));
		assertEquals(10, tablero.getPuntos());
		assertEquals(1, tablero.getPuntosComidos());
		assertTrue(tablero.getCasillas()[21][12].esVacia());

		tablero.getProta().cambiaDireccion("S");
		tablero.siguienteMovimiento();
		// Column 12 of row 22 is a wall, so the turn south leaves the prota at (12,21).
		assertTrue(tablero.getProta().coincide(12, 21));
	}

	@Test
	public void elPanicoMataAlEnemigoYSinPanicoSePierdeUnaVida() {
		// El prota baja al punto especial de (1,23), donde espera un enemigo.
		Tablero tablero = new Tablero(new Lista(new Enemigo[] {new Enemigo(1, 23, 0, "Poochie", Color.PINK, 0)}),
				new Protagonista(1, 22, 1));
		tablero.crearTableroInicial();
		tablero.siguienteMovimiento();
		// Panic is lowered at the start of a turn, before the special point sets it, so right
		// after eating it reads the full 30 turns.
		assertEquals(30, tablero.getPanico());
		assertTrue(tablero.getEnemigos().getEnemigo(0).estaMuerto());
		// This is 50 for the special point plus 200 for the enemy killed on the prota's cell in
		// the same turn.
		assertEquals(50 + 200, tablero.getPuntos());
		assertFalse(tablero.vidaPerdida());

		tablero = new Tablero(new Lista(new Enemigo[] {new Enemigo(12, 21, 0, "Poochie", Color.PINK, 0)}),
				new Protagonista(13, 21, 2));
		tablero.crearTableroInicial();
		tablero.siguienteMovimiento();
		// Without panic nothing kills the enemy, so an enemy on the prota's cell after the turn
		// means a lost life.
		assertTrue(tablero.vidaPerdida());
		assertFalse(tablero.getEnemigos().getEnemigo(0).estaMuerto());
		tablero.nuevaVida();
		// nuevaVida sends the prota back to (13,21) and the enemy to (12,21), which are different
		// cells, so no life is lost any more.
		assertFalse(tablero.vidaPerdida());
	}

	@Test
	public void seGanaSinPuntosYSePierdeSinVidas() {
		Tablero tablero = tableroDeMain(enemigosDeMain());
		Casilla[][] casillas = tablero.getCasillas();
		// Clears every point except the one at (12,21), which the first westward turn eats, so the
		// board is won only after that turn.
		for (int y = 0; y < tablero.getAlto(); y++)
			for (int x = 0; x < tablero.getAncho(); x++)
				if ((casillas[y][x].esPunto() || casillas[y][x].esPuntoEspecial()) && !(x == 12 && y == 21))
					casillas[y][x].setTipo(Casilla.TIPO_VACIA);
		assertFalse(tablero.juegoGanado());
		tablero.siguienteMovimiento();
		assertTrue(tablero.juegoGanado());

		// Starting from 3 lives, the third decrement reaches 0, the only value juegoPerdido
		// accepts.
		for (int i = 0; i < 3; i++) {
			assertFalse(tablero.juegoPerdido());
			tablero.setVidas(tablero.getVidas() - 1);
		}
		assertTrue(tablero.juegoPerdido());
	}

	@Test
	public void losDosTablerosDanUnGrafoConexo() {
		Tablero tablero = tableroDeMain(enemigosDeMain());
		for (int pantalla = 1; pantalla <= 2; pantalla++) {
			Grafo grafo = new Grafo();
			assertTrue(grafo.construirGrafo(tablero.getCasillas()));
			assertTrue(grafo.esConexo());
			tablero.crearTableroSecundario();
		}
	}

	@Test(timeout = 60000)
	public void milesDeTurnosEnCadaTablero() {
		// A fixed seed makes the turns the same on every run.
		Random azar = new Random(1);
		Tablero tablero = tableroDeMain(enemigosDeMain());
		for (int pantalla = 1; pantalla <= 2; pantalla++) {
			boolean[] salio = new boolean[4];
			for (int turno = 0; turno < 20000; turno++) {
				// Gira al chocar o de vez en cuando, para que recorra el tablero.
				int x = tablero.getProta().getPosicionX(), y = tablero.getProta().getPosicionY();
				tablero.siguienteMovimiento();
				if (tablero.getProta().coincide(x, y) || azar.nextInt(8) == 0)
					tablero.getProta().cambiaDireccion(String.valueOf("WSAD".charAt(azar.nextInt(4))));
				if (tablero.vidaPerdida()) {
					tablero.setVidas(tablero.getVidas() - 1);
					if (tablero.juegoPerdido())
						tablero.setVidas(3);
					tablero.nuevaVida();
				}
				for (int i = 0; i < 4; i++) {
					Enemigo e = tablero.getEnemigos().getEnemigo(i);
					// Becomes true once the enemy stands outside a den cell after a turn, and
					// never goes back to false.
					salio[i] |= !tablero.getCasillas()[e.getPosicionY()][e.getPosicionX()].esGuarida();
				}
			}
			for (int i = 0; i < 4; i++)
				assertTrue("enemigo " + i + " en la guarida", salio[i]);
			// Points and lives are kept, and nuevaVida puts everyone back on their start cells for
			// the second board.
			tablero.crearTableroSecundario();
		}
	}

	@Test
	public void laPartidaGrabadaSeRecupera() throws Exception {
		Tablero tablero = tableroDeMain(enemigosDeMain());
		for (int i = 0; i < 5; i++)
			tablero.siguienteMovimiento();
		tablero.setVidas(2);

		Tablero leido = grabarYLeer(tablero);

		assertEquals(2, leido.getVidas());
		assertEquals(1, leido.getPantalla());
		assertEquals(tablero.getPuntos(), leido.getPuntos());
		assertTrue(leido.getProta().coincide(tablero.getProta().getPosicionX(), tablero.getProta().getPosicionY()));
		for (int i = 0; i < 4; i++) {
			Enemigo e = tablero.getEnemigos().getEnemigo(i);
			assertTrue(leido.getEnemigos().getEnemigo(i).coincide(e.getPosicionX(), e.getPosicionY()));
		}
		// A turn on the loaded board shows that its cells, graph and enemies came back usable.
		leido.siguienteMovimiento();

		// Una partida grabada en el segundo tablero se recupera en el segundo tablero.
		leido.crearTableroSecundario();
		assertEquals(2, grabarYLeer(leido).getPantalla());
	}

	/**
	 * Graba el tablero como grabarPartida y lo lee como main.
	 */
	private static Tablero grabarYLeer(Tablero tablero) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream oos = new ObjectOutputStream(bytes);
		oos.writeObject(tablero);
		// Closing flushes the object stream into the byte array before it is read back.
		oos.close();
		return (Tablero) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
	}
}
