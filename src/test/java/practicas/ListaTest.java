/*
 * Checks the five sorting methods and the two searches of Lista on the enemies after one turn of
 * the first board. The order checks read the array given to Lista, so they need Lista to sort that
 * same array.
 */
package practicas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;

import org.junit.Test;

public class ListaTest {

	@Test
	public void ordenaYBuscaLosEnemigos() {
		Enemigo[] e = TableroTest.enemigosDeMain();
		Tablero tablero = TableroTest.tableroDeMain(e);
		// Un turno da a cada enemigo su distancia al prota.
		tablero.siguienteMovimiento();
		Lista lista = tablero.getEnemigos();
		Comparator<Enemigo> porDistancia = Comparator.comparingInt(Enemigo::getDistancia);

		for (int metodo = 0; metodo < 5; metodo++) {
			// Reversed before every method, so each one starts from descending order and not from
			// the previous method's sorted result.
			Arrays.sort(e, Collections.reverseOrder(porDistancia));
			switch (metodo) {
			case 0: lista.burbuja(3); break;
			case 1: lista.insercionDirecta(3); break;
			case 2: lista.seleccionDirecta(3); break;
			case 3: lista.monticulo(3); break;
			case 4: lista.metodoRapido(0, 3); break;
			}
			for (int i = 0; i < 3; i++)
				assertTrue("metodo " + metodo, e[i].getDistancia() <= e[i + 1].getDistancia());
		}
		// Rules out four equal distances, with which the order checks above would pass without any
		// sorting.
		assertTrue(e[0].getDistancia() < e[3].getDistancia());

		int distancia = e[2].getDistancia();
		assertEquals(distancia, e[lista.busquedaBinaria(distancia)].getDistancia());
		// One past the largest distance cannot be present, so the search reports -1.
		assertEquals(-1, lista.busquedaBinaria(e[3].getDistancia() + 1));

		assertEquals("Loochie", e[lista.busquedaSecuencial("Loochie")].getNombre());
		assertEquals(-1, lista.busquedaSecuencial("Nadie"));

		PrintStream salida = System.out;
		ByteArrayOutputStream texto = new ByteArrayOutputStream();
		System.setOut(new PrintStream(texto));
		lista.mostrar();
		System.setOut(salida);
		assertTrue(texto.toString().contains("(Loochie," + e[lista.busquedaSecuencial("Loochie")].getDistancia() + ")"));
	}
}
