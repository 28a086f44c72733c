-- Schema of the database kita, loaded by the server stand-in into an empty data directory
SET NAMES utf8mb4;
CREATE DATABASE kita DEFAULT CHARACTER SET utf8mb4;
USE kita;

CREATE TABLE a_adress (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY,
 kunde TINYINT(1) DEFAULT 0, lieferant TINYINT(1) DEFAULT 0, service TINYINT(1) DEFAULT 0, allgemein TINYINT(1) DEFAULT 0,
 kontaktnr VARCHAR(20), orderkontaktnr VARCHAR(20), firma VARCHAR(100), position VARCHAR(100), abteilung VARCHAR(100),
 vorname VARCHAR(100), name VARCHAR(100), strasse VARCHAR(100), nr VARCHAR(20), land VARCHAR(100), plz VARCHAR(20),
 ort VARCHAR(100), steuernr VARCHAR(50), anredeText VARCHAR(100), tel VARCHAR(50), fax VARCHAR(50), handy VARCHAR(50),
 mail VARCHAR(100), homepage VARCHAR(100), bank VARCHAR(100), konto VARCHAR(50), blz VARCHAR(20), bic VARCHAR(20),
 iban VARCHAR(50), gesform INT DEFAULT -1, branche INT DEFAULT -1, anrede INT DEFAULT -1, titel INT DEFAULT -1,
 sprache INT DEFAULT 0, zahlungsverhalten INT DEFAULT 0, logo VARCHAR(255),
 liefer_name VARCHAR(100), liefer_strasse VARCHAR(100), liefer_nr VARCHAR(20), liefer_land VARCHAR(100), liefer_plz VARCHAR(20), liefer_ort VARCHAR(100),
 rechnung_name VARCHAR(100), rechnung_strasse VARCHAR(100), rechnung_nr VARCHAR(20), rechnung_plz VARCHAR(20), rechnung_land VARCHAR(100), rechnung_ort VARCHAR(100),
 geburtstag DATE, aufnahmedatum DATE, letzterkontakt DATE, naechsterkontakt DATE, firmengruendung DATE, bemerkung TEXT);

CREATE TABLE a_angebot (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, absender TEXT, absenderKlein TEXT, empfaenger TEXT,
 ordernr VARCHAR(20), kundennr VARCHAR(50), angebotsnr VARCHAR(50), bearbeiter VARCHAR(100), datum DATE, status INT DEFAULT 0,
 anrede VARCHAR(100), text TEXT, text2 TEXT, netto DECIMAL(9,2) DEFAULT 0, mwst DECIMAL(5,2) DEFAULT 0, brutto DECIMAL(9,2) DEFAULT 0,
 bankverbindung TEXT, logo VARCHAR(255));

CREATE TABLE a_angebotpos (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, angebotsid INT DEFAULT 0, pos VARCHAR(20),
 artikelnr VARCHAR(50), artikel VARCHAR(255), menge DECIMAL(9,2) DEFAULT 1, einheit VARCHAR(50),
 einzelpreis DECIMAL(9,2) DEFAULT 0, gesamtpreis DECIMAL(9,2) DEFAULT 0);

CREATE TABLE a_config (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, standardkopf TEXT, standardabsender TEXT,
 standardbearbeiter TEXT, standardbank TEXT, standardlogo VARCHAR(255), standardeinheit VARCHAR(50), quittungstext TEXT,
 qmwst DECIMAL(5,2) DEFAULT 19, rmwst DECIMAL(5,2) DEFAULT 19, amwst DECIMAL(5,2) DEFAULT 19,
 lieferscheintext TEXT, lieferscheintext2 TEXT, rechnungstext TEXT, rechnungstext2 TEXT, angebotstext TEXT, angebotstext2 TEXT,
 rfrist INT DEFAULT 14, rautonum INT DEFAULT 0, rautonumauftrag INT DEFAULT 0, qautonum INT DEFAULT 0, lautonum INT DEFAULT 0);

CREATE TABLE a_lieferschein (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, absender TEXT, absenderKlein TEXT, empfaenger TEXT,
 ordernr VARCHAR(20), kundennr VARCHAR(50), auftragsnr VARCHAR(50), lieferscheinnr VARCHAR(50), bearbeiter VARCHAR(100),
 datum DATE, bestellungVom DATE, anrede VARCHAR(100), text TEXT, positionen TEXT, text2 TEXT, bankverbindung TEXT, logo VARCHAR(255));

CREATE TABLE a_mitarbeiter (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, bezeichnung VARCHAR(100), name VARCHAR(100),
 vorname VARCHAR(100), strasse VARCHAR(100), plz VARCHAR(20), ort VARCHAR(100), tel VARCHAR(50), fax VARCHAR(50),
 handy VARCHAR(50), mail VARCHAR(100), position VARCHAR(100), qualifizierung VARCHAR(100), soznr VARCHAR(50),
 familienstand VARCHAR(50), kinder VARCHAR(50), bank VARCHAR(100), blz VARCHAR(20), konto VARCHAR(50),
 abteilung INT DEFAULT 0, soll INT DEFAULT 0, urlaub INT DEFAULT 0, eintritt DATE, austritt DATE, geburtstag DATE,
 fuehrerschein INT DEFAULT 0, pkw INT DEFAULT 0, bemerkungen TEXT);

CREATE TABLE a_positionen (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, rechnungsid INT DEFAULT 0, pos VARCHAR(20),
 artikelnr VARCHAR(50), artikel VARCHAR(255), menge DECIMAL(9,2) DEFAULT 1, einheit VARCHAR(50),
 einzelpreis DECIMAL(9,2) DEFAULT 0, gesamtpreis DECIMAL(9,2) DEFAULT 0);

CREATE TABLE a_quittung (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, absender TEXT, empfaenger TEXT, ordernr VARCHAR(20),
 quittungsnr VARCHAR(50), datum DATE, text TEXT, text2 TEXT, netto DECIMAL(9,2) DEFAULT 0, mwst DECIMAL(5,2) DEFAULT 0,
 brutto DECIMAL(9,2) DEFAULT 0, logo VARCHAR(255));

CREATE TABLE a_rechnung (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, absender TEXT, absenderKlein TEXT, empfaenger TEXT,
 ordernr VARCHAR(20), kundennr VARCHAR(50), auftragsnr VARCHAR(50), rechnungsnr VARCHAR(50), bearbeiter VARCHAR(100),
 steuernr VARCHAR(50), datum DATE, bestellungVom DATE, anrede VARCHAR(100), text TEXT, positionen TEXT, text2 TEXT,
 bankverbindung TEXT, frist INT DEFAULT 0, betragNetto DECIMAL(9,2) DEFAULT 0, betragBrutto DECIMAL(9,2) DEFAULT 0,
 mwst DECIMAL(5,2) DEFAULT 0, status INT DEFAULT 0, logo VARCHAR(255));

CREATE TABLE a_rechnungrepeatset (id INT NOT NULL PRIMARY KEY, bezeichnung VARCHAR(100), prefix VARCHAR(100), suffix VARCHAR(100));

CREATE TABLE anrede (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, bezeichnung VARCHAR(100), name VARCHAR(100) AS (bezeichnung));

CREATE TABLE atem (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, nummer INT, astatus VARCHAR(100), aam VARCHAR(50), aort VARCHAR(100));
CREATE TABLE ausbildung (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, nummer INT, ausbildung VARCHAR(100), ausbildungsort VARCHAR(100), avon VARCHAR(50), abis VARCHAR(50));

CREATE TABLE bank (banknr INT NOT NULL AUTO_INCREMENT PRIMARY KEY, bank VARCHAR(100), blz VARCHAR(20), kontonummer VARCHAR(50),
 iban VARCHAR(50), bic VARCHAR(20), kitaid INT DEFAULT 1);

CREATE TABLE bg_bilder (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, bemerkungen TEXT, galerie INT, pfad VARCHAR(255));
CREATE TABLE bg_galerien (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, bezeichnung VARCHAR(100), beschreibung TEXT);

CREATE TABLE c_zahlungsweise (id INT NOT NULL PRIMARY KEY, bezeichnung VARCHAR(50));

CREATE TABLE dienstgrad (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, nummer INT, dienstgrad VARCHAR(100), dseit VARCHAR(50));

CREATE TABLE dtaus_liste (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, mitgliedsnr VARCHAR(20), name VARCHAR(100), konto VARCHAR(50),
 blz VARCHAR(20), bank VARCHAR(100), rechnungsnr VARCHAR(50), betrag DECIMAL(9,2) DEFAULT 0, datum DATE);

CREATE TABLE ehrungen (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, nummer INT, dienstjahre VARCHAR(50), ebezeichnung VARCHAR(100), am VARCHAR(50), ebemerkungen VARCHAR(255));

CREATE TABLE einsatz (einsatznr INT NOT NULL AUTO_INCREMENT PRIMARY KEY, ereignis VARCHAR(200), bemerkungen TEXT, datum DATE);

CREATE TABLE eperson (epersonnr INT NOT NULL AUTO_INCREMENT PRIMARY KEY, atem TINYINT(1) DEFAULT 0, lang TINYINT(1) DEFAULT 0,
 csa TINYINT(1) DEFAULT 0, person VARCHAR(100), fahrzeug VARCHAR(100), funktion VARCHAR(100), stunden DECIMAL(6,2) DEFAULT 0,
 nummer INT, datum DATE);

CREATE TABLE fahrzeuge (fahrzeugenr INT NOT NULL AUTO_INCREMENT PRIMARY KEY, bezeichnung VARCHAR(100), typ VARCHAR(100),
 hersteller VARCHAR(100), modellreihe VARCHAR(100), modell VARCHAR(100), ez VARCHAR(20), ps VARCHAR(20), km VARCHAR(20),
 kennzeichen VARCHAR(20), wartung VARCHAR(50), tüv VARCHAR(50), asu VARCHAR(50), bemerkungen TEXT, Foto VARCHAR(255),
 bestand DATE, fest TINYINT(1) DEFAULT 0);

CREATE TABLE funktiona (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, nummer INT, funktion VARCHAR(100), seit VARCHAR(50), wo VARCHAR(100));

CREATE TABLE funktionp (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, bezeichnung VARCHAR(100), name VARCHAR(100) AS (bezeichnung));

CREATE TABLE global_config (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, email_smtpserver VARCHAR(200) NOT NULL DEFAULT '',
 email_smtpport INTEGER NOT NULL DEFAULT 25, email_smtplogin VARCHAR(100) NOT NULL DEFAULT '', email_smtppwd VARCHAR(100),
 email_smtpauth INTEGER NOT NULL DEFAULT 0);

CREATE TABLE global_update (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY);

CREATE TABLE global_version (feld VARCHAR(50) NOT NULL PRIMARY KEY, wert VARCHAR(255), beschreibung VARCHAR(255));

CREATE TABLE gruppen (gruppennr INT NOT NULL AUTO_INCREMENT PRIMARY KEY, nummer INT DEFAULT 0, gruppenbezeichnung VARCHAR(100),
 person TEXT, fahrzeug TEXT, bemerkungen TEXT);

CREATE TABLE hersteller (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, bezeichnung VARCHAR(100), name VARCHAR(100) AS (bezeichnung));

CREATE TABLE i_c_anschaffungsart (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, bezeichnung VARCHAR(100));
CREATE TABLE i_c_inventargruppe (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, bezeichnung VARCHAR(100));
CREATE TABLE i_c_standort (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, bezeichnung VARCHAR(100));

CREATE TABLE i_inventar (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, inventarnr INT DEFAULT 0, bezeichnung VARCHAR(100),
 hersteller VARCHAR(100), seriennr VARCHAR(100), anzahl INT DEFAULT 0, anschaffungspreis DECIMAL(9,2) DEFAULT 0,
 anschaffungsdatum DATE, inventurdatum DATE, wartungsdatum DATE, naechstewartung DATE, bemerkungen TEXT,
 inventargruppe INT DEFAULT 0, anschaffungsart INT DEFAULT 0, standort INT DEFAULT 0);

CREATE TABLE jubi (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, nummer INT, jbezeichnung VARCHAR(100), jam VARCHAR(50), jbemerkungen VARCHAR(255), vereinsjahre VARCHAR(20));

CREATE TABLE k_bestandskonten (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, kontonr INT DEFAULT 0, bezeichnung VARCHAR(100),
 startstand DECIMAL(9,2) DEFAULT 0, tmpstand DECIMAL(9,2) DEFAULT 0);

CREATE TABLE k_buchungen (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, buchungskonto INT DEFAULT 0, bestandskonto INT DEFAULT 0,
 an VARCHAR(255), text TEXT, datum DATE, netto DECIMAL(9,2) DEFAULT 0, mwst DECIMAL(9,2) DEFAULT 0, brutto DECIMAL(8,2) DEFAULT 0);

CREATE TABLE k_buchungskonten (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, kontonr INT DEFAULT 0, bezeichnung VARCHAR(100),
 tmpeinnahmen DECIMAL(9,2) DEFAULT 0, tmpausgaben DECIMAL(9,2) DEFAULT 0, tmpeinmwst DECIMAL(9,2) DEFAULT 0, tmpausmwst DECIMAL(9,2) DEFAULT 0);

CREATE TABLE k_temp_kontoauszug (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, betrag DECIMAL(9,2) DEFAULT 0);
CREATE TABLE k_umbuchung (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, betrag DECIMAL(9,2) DEFAULT 0);
CREATE TABLE k_verbindlichkeiten (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, betrag DECIMAL(9,2) DEFAULT 0,
 mwst DECIMAL(9,2) DEFAULT 0, datum DATE, statusdatum DATE);

CREATE TABLE kitas (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, name VARCHAR(100));

CREATE TABLE lehrgang (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, nummer INT, bezeichnung VARCHAR(100), ort2 VARCHAR(100),
 von1 VARCHAR(50), bis1 VARCHAR(50), bemerkungen1 VARCHAR(255));
CREATE TABLE leistung (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, nummer INT, abzeichen VARCHAR(100), stufe VARCHAR(50), lam VARCHAR(50), nam VARCHAR(100));

CREATE TABLE modell (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, bezeichnung VARCHAR(100), name VARCHAR(100) AS (bezeichnung));
CREATE TABLE modellreihe (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, bezeichnung VARCHAR(100), name VARCHAR(100) AS (bezeichnung));

CREATE TABLE personal (personalnr INT NOT NULL AUTO_INCREMENT PRIMARY KEY, personalnummer VARCHAR(20), name VARCHAR(100),
 vorname VARCHAR(100), strasse VARCHAR(100), plz VARCHAR(20), ort VARCHAR(100), telefon VARCHAR(50), telefon1 VARCHAR(50),
 fax VARCHAR(50), fax1 VARCHAR(50), funk VARCHAR(50), funk1 VARCHAR(50), mail VARCHAR(100), mail1 VARCHAR(100),
 beruf VARCHAR(100), firmenname VARCHAR(100), adresse VARCHAR(255), geburtsdatum DATE, eintritt VARCHAR(10),
 austritt VARCHAR(10), hochzeit VARCHAR(10), personbemerkung TEXT, Foto VARCHAR(255), schleife1 VARCHAR(100),
 schleife2 VARCHAR(100), schleife3 VARCHAR(100), geschlecht VARCHAR(20), führerschein VARCHAR(20), plz1 VARCHAR(20),
 ort1 VARCHAR(100), ehrenmitglied VARCHAR(50), eintritt1 VARCHAR(10), austritt1 VARCHAR(10), abteilung VARCHAR(50),
 status VARCHAR(50), mitgliederstatus VARCHAR(50));

CREATE TABLE termine (ternr INT NOT NULL AUTO_INCREMENT PRIMARY KEY, Datum DATE, Termin VARCHAR(200), Beschreibung TEXT,
 von VARCHAR(20), bis VARCHAR(20));

CREATE TABLE typ (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, bezeichnung VARCHAR(100), name VARCHAR(100) AS (bezeichnung));

CREATE TABLE usr_accounts (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, name VARCHAR(100), passwort VARCHAR(100));
CREATE TABLE usr_rechte (userid INT NOT NULL, modul VARCHAR(100) NOT NULL, lesen TINYINT(1) DEFAULT 0,
 schreiben TINYINT(1) DEFAULT 0, loeschen TINYINT(1) DEFAULT 0, PRIMARY KEY (userid, modul));

CREATE TABLE v_beitraege (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, mitgliedsid INT, jahr INT,
 b1 DECIMAL(9,2) NOT NULL DEFAULT 0, b2 DECIMAL(9,2) NOT NULL DEFAULT 0, b3 DECIMAL(9,2) NOT NULL DEFAULT 0,
 b4 DECIMAL(9,2) NOT NULL DEFAULT 0, b5 DECIMAL(9,2) NOT NULL DEFAULT 0, b6 DECIMAL(9,2) NOT NULL DEFAULT 0,
 b7 DECIMAL(9,2) NOT NULL DEFAULT 0, b8 DECIMAL(9,2) NOT NULL DEFAULT 0, b9 DECIMAL(9,2) NOT NULL DEFAULT 0,
 b10 DECIMAL(9,2) NOT NULL DEFAULT 0, b11 DECIMAL(9,2) NOT NULL DEFAULT 0, b12 DECIMAL(9,2) NOT NULL DEFAULT 0);

CREATE TABLE v_beitragsklassen (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, bezeichnung VARCHAR(100), betrag DECIMAL(9,2) DEFAULT 0, zahlung INT DEFAULT 1);

CREATE TABLE v_config (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, dtausname VARCHAR(60), dtauskonto VARCHAR(20),
 dtausblz VARCHAR(20), dtausverwendung TEXT, sepa_iban VARCHAR(50) NOT NULL DEFAULT '', sepa_bic VARCHAR(50) NOT NULL DEFAULT '',
 sepa_ident VARCHAR(50) NOT NULL DEFAULT '', sepa_ref VARCHAR(50) NOT NULL DEFAULT '', sepa_default TINYINT NOT NULL DEFAULT 0);

CREATE TABLE v_kontakte (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, mitglied TINYINT(1) DEFAULT 0, allgemein TINYINT(1) DEFAULT 0,
 spender TINYINT(1) DEFAULT 0, kontaktnr VARCHAR(20), orderkontaktnr VARCHAR(20), firma VARCHAR(100), idanrede INT DEFAULT -1,
 anredetext VARCHAR(100), vorname VARCHAR(100), name VARCHAR(100), idfunktion INT DEFAULT -1, strasse VARCHAR(100),
 plz VARCHAR(20), ort VARCHAR(100), tel VARCHAR(50), fax VARCHAR(50), handy VARCHAR(50), mail VARCHAR(100), homepage VARCHAR(100),
 geburtstag DATE, eintrittsdatum DATE, konto VARCHAR(50), blz VARCHAR(20), bank VARCHAR(100), iban VARCHAR(50), bic VARCHAR(20),
 inhaber VARCHAR(100), vertragsbeginn DATE, vertragsende DATE, vertragsnr VARCHAR(20), beitrag DECIMAL(9,2) DEFAULT 0,
 aufnahmegebuehr DECIMAL(9,2) DEFAULT 0, idzahlungsart INT DEFAULT 0, bemerkung TEXT, foto VARCHAR(255),
 beitragsklasse INT DEFAULT 0, kategorie INT DEFAULT 0, zusatz1 VARCHAR(50) DEFAULT '', zusatz2 VARCHAR(50) DEFAULT '',
 zusatz3 VARCHAR(50) DEFAULT '', zusatz4 VARCHAR(50) DEFAULT '', mandatReferenz VARCHAR(200) NOT NULL DEFAULT '',
 mandatDatum DATE, datum_austritt DATE);

CREATE TABLE v_mtgl_kategorie (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, bezeichnung VARCHAR(100));
CREATE TABLE v_mtgl_zusatzfeld (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY);
CREATE TABLE v_zuwendungsbescheid (id INT NOT NULL AUTO_INCREMENT PRIMARY KEY, comboauswahl TINYINT, vorlaeufig TINYINT);

CREATE TABLE vereinsdaten (vereinnr INT NOT NULL AUTO_INCREMENT PRIMARY KEY, name1 VARCHAR(100), name2 VARCHAR(100),
 name3 VARCHAR(100), ansprechpartner VARCHAR(100), steuernummer VARCHAR(100), anredenr INT DEFAULT 0, strasse VARCHAR(100),
 ort VARCHAR(100), plz VARCHAR(20), telefon VARCHAR(50), fax VARCHAR(50), funk VARCHAR(50), mail VARCHAR(100),
 homepage VARCHAR(100), Foto VARCHAR(255), fest TINYINT(1) DEFAULT 0, kitaid INT DEFAULT 1, hauptdatensatz TINYINT(1) DEFAULT 1);

CREATE TABLE übung (übungnr INT NOT NULL AUTO_INCREMENT PRIMARY KEY, atem TINYINT(1) DEFAULT 0, übungsort VARCHAR(200),
 zweck VARCHAR(200), datum VARCHAR(10), von VARCHAR(20), bis VARCHAR(20), person TEXT, fahrzeug TEXT, bemerkungen TEXT);

INSERT INTO a_config (id) VALUES (1);
INSERT INTO v_config (id) VALUES (1);
INSERT INTO global_config (id) VALUES (1);
INSERT INTO global_update (id) VALUES (1), (2);
INSERT INTO kitas (id, name) VALUES (1, 'Feuerwehr');
