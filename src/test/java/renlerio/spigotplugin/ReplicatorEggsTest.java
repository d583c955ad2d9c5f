/*
 * Drives the plug-in through StandInServer console commands and compares the printed text exactly.
 * Each test makes a fresh server with a fixed seed, loads the plug-in and feeds it commands, all
 * writing to one shared buffer. The list command prints each entity as id, type, position,
 * velocity and glow, plus name and health for a player. start must come before run, and run resets
 * the buffer, so a later run returns only its own commands' output.
 */
package renlerio.spigotplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;
import java.util.Random;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

public final class ReplicatorEggsTest {

    private static final String WARNING = "a <- \u00a76\u00a7lA new egg has spawned above you! Run for your life!\n";
    /**
     * Player a as listed: id 1 at 1 2 3, at rest, with health 20.
     */
    private static final String PLAYER = "1 PLAYER 1.00 2.00 3.00 v 0.00 0.00 0.00 plain a 20.0\n";

    private final ByteArrayOutputStream output = new ByteArrayOutputStream();
    private StandInServer server;

    // The target of egg hits is static, so each new server starts without one.
    private String start(long seed, String... lines) {
        EggListener.closestEntity = null;
        server = new StandInServer(seed, new PrintStream(output));
        server.load();
        return run(lines);
    }

    /**
     * Clears the buffer first, so the result holds only these commands' output, including any
     * error lines.
     */
    private String run(String... lines) {
        output.reset();
        for (String line : lines) {
            server.command(line);
        }
        return output.toString();
    }

    /**
     * After a first server on which player a joined, the second enable must leave
     * playerNamesNeeded empty and seed random from the world seed 7. Two ticks with no target must
     * print nothing.
     */
    @Test
    void enableDropsPendingNamesSeedsFromTheWorldAndTicksWithoutATarget() {
        start(7, "player a 1 2 3");
        assertEquals("egg 1\n", start(7, "egg 0 0 0", "tick 2"));
        assertEquals(List.of(), ReplicatorEggs.playerNamesNeeded);
        assertEquals(new Random(7).nextLong(), ReplicatorEggs.random.nextLong());
    }

    /**
     * Egg 1 lands with nothing else present, and its replacement, id 2, gets 0 1 0; the landed
     * snowball adds nothing. Egg 6 lands with egg 2 and the armor stand nearer than the chicken,
     * yet replacement 7 sits 0.1 up on each axis and heads for the chicken: (2.9, 3.9, 3.9) has
     * length about 6.23, and scaled to 0.25 it gives 0.12 0.16 0.16.
     */
    @Test
    void landedEggIsReplacedByOneNudgedTowardAndChasingTheNearestEligibleEntity() {
        start(0, "egg 0 64 0", "land 1", "spawn ARMOR_STAND NATURAL 0 64 1", "spawn SNOWBALL NATURAL 0 64 0",
                "land 4", "spawn CHICKEN NATURAL 3 68 4", "egg 0 64 0", "land 6");
        assertEquals("2 EGG 0.00 64.00 0.00 v 0.00 1.00 0.00 plain\n"
                + "3 ARMOR_STAND 0.00 64.00 1.00 v 0.00 0.00 0.00 plain\n"
                + "5 CHICKEN 3.00 68.00 4.00 v 0.00 0.00 0.00 plain\n"
                + "7 EGG 0.10 64.10 0.10 v 0.12 0.16 0.16 plain\n", run("list"));
    }

    /**
     * The hit on player 1 leaves its health at 0.0 and creates ids 3 and 4, and chicken 5, hit by
     * egg 3, is gone. Egg 7 sits on the player, so it gets 0.25 on each axis; glowing egg 8 heads
     * straight down at 0.4.
     */
    @Test
    void hitsKillPlayersRemoveOthersAndSetTheGlow() {
        start(0, "player a 1 2 3", "egg 1 50 3", "land 2 1", "spawn CHICKEN NATURAL 5 0 0", "land 3 5", "land 4");
        assertEquals("1 PLAYER 1.00 2.00 3.00 v 0.00 0.00 0.00 plain a 0.0\n"
                + "6 EGG 5.00 0.00 0.00 v 0.00 0.00 0.00 plain\n"
                + "7 EGG 1.00 2.00 3.00 v 0.25 0.25 0.25 plain\n"
                + "8 EGG 1.00 49.80 3.00 v 0.00 -0.40 0.00 glowing\n", run("list"));
    }

    /**
     * With seed 0 the first harvest's roll is zero, so the player is warned, a glowing egg appears
     * at its x and z and the event is cancelled. The second roll is not zero and changes nothing.
     */
    @Test
    void harvestRollOfZeroBringsAGlowingEggAndCancels() {
        assertEquals(WARNING + "cancelled\ndone\n" + PLAYER
                + "2 EGG 1.00 200.00 3.00 v 0.00 0.00 0.00 glowing\n",
                start(0, "player a 1 2 3", "harvest a", "harvest a", "list"));
    }

    /**
     * Only the chicken whose reason is EGG is cancelled. A cancelled spawn gets no id, so the
     * natural chicken is 1 and the armor stand is 2.
     */
    @Test
    void onlyChickensFromEggsAreCancelled() {
        assertEquals("cancelled\nspawned 1\nspawned 2\n",
                start(0, "spawn CHICKEN EGG 0 0 0", "spawn CHICKEN NATURAL 0 0 0", "spawn ARMOR_STAND EGG 0 0 0"));
    }

    @Test
    void respawnBringsAGlowingEgg() {
        assertEquals(WARNING + PLAYER + "2 EGG 1.00 200.00 3.00 v 0.00 0.00 0.00 glowing\n",
                start(0, "player a 5 2 7", "respawn a 1 2 3", "tick 1", "list"));
    }

    @Test
    void onlyTheFirstMoveAfterJoiningBringsAnEgg() {
        assertEquals(WARNING + "1 PLAYER 7.00 8.00 9.00 v 0.00 0.00 0.00 plain a 20.0\n"
                + "2 EGG 1.00 200.00 3.00 v 0.00 0.00 0.00 plain\n",
                start(0, "player a 1 2 3", "player a 1 2 3", "move a 4 5 6", "move a 7 8 9", "list"));
    }

    /**
     * One tick steers every egg at the player that egg 3's landing picked. Egg 4 at 3.9 2 6.9 is
     * off by (-2.9, 0, -3.9), length about 4.86, so at 0.25 it gets -0.15 0 -0.20. Glowing egg 2
     * falls at 0.4, and egg 5, on the player, gets 0.25 on each axis.
     */
    @Test
    void eggsTurnTowardTheTargetFromTheFirstTick() {
        start(0, "player a 1 2 3", "respawn a 1 2 3", "tick 1", "egg 4 2 7", "land 3", "egg 1 2 3", "tick 1");
        assertEquals(PLAYER + "2 EGG 1.00 200.00 3.00 v 0.00 -0.40 0.00 glowing\n"
                + "4 EGG 3.90 2.00 6.90 v -0.15 0.00 -0.20 plain\n"
                + "5 EGG 1.00 2.00 3.00 v 0.25 0.25 0.25 plain\n", run("list"));
    }

    @Test
    void cancelledHitsHarvestsAndMovesChangeNothing() {
        server = new StandInServer(0, new PrintStream(output));
        server.registerEvents(new Listener() {
            @EventHandler
            public void cancel(Event event) {
                event.setCancelled(true);
            }
        }, null);
        server.load();
        // Egg 2 is removed on landing with no replacement, and the harvest prints cancelled with
        // no warning. The cancelled move keeps the player at 1 2 3 with no egg.
        assertEquals("egg 2\ncancelled\n" + PLAYER,
                run("player a 1 2 3", "egg 4 2 7", "land 2", "harvest a", "move a 5 5 5", "list"));
    }
}
