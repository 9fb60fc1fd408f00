/*
 * Builds the fixed table of ghost records that other code reads through the static allAnswers
 * array. initialize allocates a fresh array of 11 slots and fills it in order. Indices 0 to
 * lastGhostId (9) each hold a ghost with six scripted answers, a texture resource and an evilMod
 * weight, and index 10 holds a record whose answers are empty. allAnswers stays null until
 * initialize runs; MainActivity.start calls it before creating the GL view, and each call replaces
 * the whole array.
 */
package com.eltato.ghostdetectorx;

public class Ghosts {
    /**
     * Highest index that holds a filled ghost; the empty record sits one past it, at 10.
     */
    public static final int lastGhostId = 9;
    /**
     * Null until initialize runs; each call assigns a new array instead of clearing the old one,
     * so a reference taken earlier keeps the old records.
     */
    public static GhostAnswersAndParameters[] allAnswers;
    public static void initialize() {
            // 10+1 slots: ten filled ghosts at 0 to 9 plus the empty record at 10. A new ghost
            // needs a larger size, the empty record moved to the new last index, and lastGhostId
            // raised to the new highest filled index.
            allAnswers = new GhostAnswersAndParameters[10+1];
            // One reference is reused for every record, so each block must create a new instance
            // first; otherwise the object already stored in the previous slot would be
            // overwritten.
            GhostAnswersAndParameters g;

            // Entry 0: texture tony, evilMod 0.15. Across the ten filled entries evilMod ranges
            // from 0.05 to 0.9.
            g = new GhostAnswersAndParameters();
            g.yourName = "I am Tony";
            g.atWhatAgeDidYouDie = "I died in 1977, and I was only 27";
            g.howDidYouDie = "I was a junkie for last 2 years of my life. I died because of overdoes.";
            g.yourLastThoughts = "I didn't use anything for 40 hours, so I was really nervous and careless and I injected too much, after that I didn't memorize anything and then I got out of my body.";
            g.areYouEvil = "No, I am not, but I still suffer of thoughts about my too short and terrible life.";
            // Long answers are split with + only to keep source lines short; the parts form one
            // constant string.
            g.whatDidYouFeelAfterDeath = "I felt myself weightless and stopped feeling any pain. The first thing I saw was my " +
                    "own body with injected syringe, totally motionless";
            // texture stores an Android resource id from R.mipmap; turning it into an image is
            // left to the code that reads it.
            g.texture = R.mipmap.tony;
            g.evilMod = 0.15f;
            // Every block writes its slot index explicitly, so moving blocks around does not
            // change which ghost sits at which index.
            allAnswers[0] = g;

            // Entry 1: texture marry, evilMod 0.3.
            g = new GhostAnswersAndParameters();
            g.yourName = "My name is Marry";
            g.atWhatAgeDidYouDie = "I died when I was only 23";
            g.howDidYouDie = "My boyfriend had mental problems and was very jealous. At the " +
                    "wedding he got really drunk and one of his friends brought some cocaine, which my fiancé took towards " +
                    "midnight, either he took too much or it was his nervous system, but he just went crazy and when he saw " +
                    "me wink at his other friend, he took a knife that matched our huge wedding cake and stabbed it straight into my heart with a scream.";
            g.yourLastThoughts = "I wanted to run, but I hesitated to get up from the sofa and stepped on my own dress " +
                    "and fell back onto the sofa as the knife flew straight into my chest.";
            g.areYouEvil = "After that incident, I certainly wouldn't be called the naive, " +
                    "cheerful girl that I was, but I haven't become an evil person.";
            g.whatDidYouFeelAfterDeath = "I just sobbed and screamed for about an hour after I died.";
            g.texture = R.mipmap.marry;
            g.evilMod = 0.3f;
            allAnswers[1] = g;

            // Entry 2: texture vincent, evilMod 0.8, the same value as entry 3.
            g = new GhostAnswersAndParameters();
            g.yourName = "My name is Vincent";
            g.atWhatAgeDidYouDie = "I died in 1763 when I was 52 years old";
            g.howDidYouDie = "My partner Frank and I were on our way to town to sell the " +
                    "stolen goods, and we ran into a little merchant, a fool with no guards, and it was the middle of the night. " +
                    "So we killed him, and he had a lot of money on him. Frank demanded half of it, and I told him that this simpleton would be satisfied with ten percent, " +
                    "so he kind of agreed, and when we went into town he stabbed me and took it all for himself.";
            g.yourLastThoughts = "I had already imagined going out all night with this wealth, " +
                    "ordering wine and pretty girls, but there was no way.";
            g.areYouEvil = "Well, I wouldn't call myself a good soul.";
            g.whatDidYouFeelAfterDeath = "Felt I shouldn't have messed with that bastard Frank";
            g.texture = R.mipmap.vincent;
            g.evilMod = 0.8f;
            allAnswers[2] = g;

            // Entry 3: texture garry, evilMod 0.8.
            g = new GhostAnswersAndParameters();
            g.yourName = "I am Garry";
            g.atWhatAgeDidYouDie = "I died when I was 47";
            g.howDidYouDie = "I parked at a gas station in the middle of the night, I wanted to find out why no one was there, " +
                    "and I saw a sign on the door with a pencil that said they were on break. So I started waiting, and then I see a bunch of drunk teenagers " +
                    "coming and yelling something at me, saying they don't like my car, and I said I don't like their faces, so they beat me to death.";
            g.yourLastThoughts = "I was lying on the cold asphalt, choking on my own blood, thinking of my family.";
            g.areYouEvil = "Are you kidding me? Of course not.";
            g.whatDidYouFeelAfterDeath = "I was mad at those bastards.";
            g.texture = R.mipmap.garry;
            g.evilMod = 0.8f;
            allAnswers[3] = g;

            // Entry 4: texture billy, evilMod 0.1; some of its answers are a single word.
            g = new GhostAnswersAndParameters();
            g.yourName = "I am Billy";
            g.atWhatAgeDidYouDie = "I was 40";
            g.howDidYouDie = "I lived alone, cleaned the floors of the apartment, went to the kitchen to get something to eat, " +
                    "opened the fridge, took a lasagna, stepped back and fell on my back, smashing my head on the tiles.";
            g.yourLastThoughts = "I thought about how stupid this death was.";
            g.areYouEvil = "No";
            g.whatDidYouFeelAfterDeath = "I thought I should have put parquet in the kitchen";
            g.texture = R.mipmap.billy;
            g.evilMod = 0.1f;
            allAnswers[4] = g;

            // Entry 5: texture alan, evilMod 0.9, the highest value, shared with entry 6.
            g = new GhostAnswersAndParameters();
            g.yourName = "My name is Alan";
            g.atWhatAgeDidYouDie = "I died a long time ago, when I was 82";
            g.howDidYouDie = "I lived a long life and died a death of my own accord, but you're probably wondering why I became a ghost then, I won't tell you that, " +
                    "everyone has their secrets. And mine's the kind you don't want to tell, even if you're dead.";
            g.yourLastThoughts = "I can't tell you that.";
            g.areYouEvil = "Still hoping to find out my secret?";
            g.whatDidYouFeelAfterDeath = "I was expecting this death, when my time came I didn't even feel anything.";
            g.texture = R.mipmap.alan;
            g.evilMod = 0.9f;
            allAnswers[5] = g;

            // Entry 6: texture randy, evilMod 0.9.
            g = new GhostAnswersAndParameters();
            g.yourName = "I am Randy";
            g.atWhatAgeDidYouDie = "I was only 36";
            g.howDidYouDie = "I'm a trucker, I drove for 5 hours without a break, stopped, went to the bar, sat, drank, and then comes a big big man and " +
                    "starts pestering the girl sitting next to me, well, I told him to put his dirty hands, and he broke my jaw with them, and then he cracked my head " +
                    "right on the bar, so I died.";
            g.yourLastThoughts = "I thought what an asshole that big guy was.";
            g.areYouEvil = "No";
            g.whatDidYouFeelAfterDeath = "I was angry, at that bastard, at myself for walking into the bar";
            g.texture = R.mipmap.randy;
            g.evilMod = 0.9f;
            allAnswers[6] = g;

            // Entry 7: texture kevin, evilMod 0.4.
            g = new GhostAnswersAndParameters();
            g.yourName = "I am Kevin";
            g.atWhatAgeDidYouDie = "I was only 22";
            g.howDidYouDie = "I was drunk, I was driving my dad's car, I was going so fast that it took my breath away, so I crashed into the pole.";
            g.yourLastThoughts = "After a while I realized that I was dead, and I flew to look inside the car, I was shocked to see my body.";
            g.areYouEvil = "I wouldn't say that.";
            g.whatDidYouFeelAfterDeath = "I was so drunk that I didn't realize right away that I was dead.";
            g.texture = R.mipmap.kevin;
            g.evilMod = 0.4f;
            allAnswers[7] = g;

            // Entry 8: texture july, evilMod 0.5.
            g = new GhostAnswersAndParameters();
            g.yourName = "I am July";
            g.atWhatAgeDidYouDie = "I was only 31";
            g.howDidYouDie = "I was robbing a rich man's house with my partner, but the son of a bitch suffered from insomnia and heard our footsteps " +
                    "as we entered, so he took out an aluminum bat and finished us both off.";
            g.yourLastThoughts = "I thought I shouldn't have done the criminal thing.";
            g.areYouEvil = "No";
            g.whatDidYouFeelAfterDeath = "I was scared out of my wits.";
            g.texture = R.mipmap.july;
            g.evilMod = 0.5f;
            allAnswers[8] = g;

            // Entry 9, the index lastGhostId names and the last filled ghost: texture doris,
            // evilMod 0.05, the lowest of the ten.
            g = new GhostAnswersAndParameters();
            g.yourName = "My name is Doris";
            g.atWhatAgeDidYouDie = "I died when I was 70";
            g.howDidYouDie = "I was rich and I had an argument with my youngest son, he wanted my inheritance, and he poisoned me " +
                    "by putting something in my tea before I wrote my will.";
            g.yourLastThoughts = "I shouldn't have said I'd cut him out of my will.";
            g.areYouEvil = "No, I am a kind person.";
            g.whatDidYouFeelAfterDeath = "I was furious with my son.";
            g.texture = R.mipmap.doris;
            g.evilMod = 0.05f;
            allAnswers[9] = g;


            //empty ghost
            g = new GhostAnswersAndParameters();
            g.yourName = "";  // CHANGE THIS WHEN ADD MORE GHOSTS!
            // Each answer of the empty record is an empty string, not null, so code reading any
            // slot gets non-null strings.
            g.atWhatAgeDidYouDie = "";
            g.howDidYouDie = "";
            g.yourLastThoughts = "";
            g.areYouEvil = "";
            g.whatDidYouFeelAfterDeath = "";
            // The empty record still carries a texture id, sp0, and an evilMod of 0.
            g.texture = R.mipmap.sp0;
            g.evilMod = 0f;
            // Index 10 is the last slot of the 11-slot array; storing at a higher index throws
            // ArrayIndexOutOfBoundsException.
            allAnswers[10] = g;
    }
}
